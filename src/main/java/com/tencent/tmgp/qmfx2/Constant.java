/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.tmgp.qmfx2;

public class Constant {
}
