package com.lannolix.r700.model;

/**
 * One ingredient line of a recipe. Gson stores it in the shopping row by these field names, and
 * JsonUtil.parseIngredients reads them back by the same names.
 */
public class IngredientsModel {

    private int ingredientID;
    private String displayValue;
    private String displayType;

    public void setIngredientID(int ingredientID) {
        this.ingredientID = ingredientID;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }
}
