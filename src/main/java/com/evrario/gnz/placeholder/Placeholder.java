/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.evrario.gnz.placeholder;

public class Placeholder {
}
