package com.eltanex.dailystatus.models;

/**
 * One subcategory of a category. The field names are the database keys.
 */
public class SubCateModel {
    String subCategoryIDP, subCategoryName, categoryThumb;

    public String getSubCategoryIDP() {
        return subCategoryIDP;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getCategoryThumb() {
        return categoryThumb;
    }
}
