/*
 * Lists three ways an integer can be encoded: default, signed or fixed.
 */
package unnamed;

public enum IntegerEncoding {
   DEFAULT,
   SIGNED,
   FIXED;
}
