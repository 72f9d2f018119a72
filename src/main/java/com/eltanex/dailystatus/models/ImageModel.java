/*
 * A plain holder filled either from a database snapshot or, for downloaded files, through setTitle
 * and setuRL in DownImageFrag.
 */
package com.eltanex.dailystatus.models;

/**
 * One status item, text or image. The field names are the database keys.
 */
public class ImageModel {
    /**
     * For a downloaded file, uRL holds a local file path, and description, vITIDP and
     * subCategoryIDP stay null.
     */
    String title, uRL, description, vITIDP, subCategoryIDP;
    /**
     * These stay 0 on items built locally. ImageFrag raises views and count in the database, where
     * count restarts past Constants.popularMax.
     */
    long views, count, download;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getuRL() {
        return uRL;
    }

    public void setuRL(String uRL) {
        this.uRL = uRL;
    }

    public String getDescription() {
        return description;
    }

    /**
     * ImageFrag uses this value as the child key of the item in its update path.
     */
    public String getvITIDP() {
        return vITIDP;
    }

    public String getSubCategoryIDP() {
        return subCategoryIDP;
    }

    public void setSubCategoryIDP(String subCategoryIDP) {
        this.subCategoryIDP = subCategoryIDP;
    }

    public long getViews() {
        return views;
    }

    public long getCount() {
        return count;
    }

    public long getDownload() {
        return download;
    }
}
