package com.common.tang.dialog;

/**
 * MyDialog with a title line, shown after a payment.
 */
public class PaySuccessDialog extends MyDialog {

    public static PaySuccessDialog newInstance(String title, int imageRes, String content) {
        return withArguments(new PaySuccessDialog(), title, imageRes, content);
    }
}
