package com.tang.project.bean.request;

/** Stand-in for the maker's instruction-image request. */
public class HelpRequestBean extends UserRequestBean {

    private String instructionType;

    public void setInstructionType(String instructionType) {
        this.instructionType = instructionType;
    }
}
