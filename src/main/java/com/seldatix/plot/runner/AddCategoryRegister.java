/*
 * Declares an empty class with no fields or methods.
 */
package com.seldatix.plot.runner;

public class AddCategoryRegister {
}
