/*
 * Declares a RecipesDetail class with no fields or methods.
 */
package com.lannolix.r700.data;

public class RecipesDetail {
}
