/*
 * Declares an empty class in the common package; it has no fields or methods.
 */
package com.valrofen.common;

public class ReplaceUtil {
}
