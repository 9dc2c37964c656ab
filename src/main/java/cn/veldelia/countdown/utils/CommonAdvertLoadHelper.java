package cn.veldelia.countdown.utils;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.thl_advertlibrary.helper.BannerAdvertHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

/**
 * Loads content adverts through the advert library.
 */
public class CommonAdvertLoadHelper {

    /** Shows the first advert configured for location in container (the library hides it when there is none). */
    public static void loadContentBannerByLocation(AppCompatActivity activity, RelativeLayout container, String location) {
        new BannerAdvertHelper().showAdvertModelItem(activity, container, AdvertUtils.searchFirstAdvertByLocation(location));
    }
}
