/*
 * Wraps a non-null String as an immutable, serializable value whose equality and hash come from
 * the string, and whose toString returns the string unchanged.
 */
package app.text;

import h3.e_2;

import java.io.Serializable;

public class SerializedString implements e_2, Serializable {
   protected final String value;

   public SerializedString(String v) {
      if (v == null) {
         throw new IllegalStateException("Null String illegal for SerializedString");
      } else {
         this.value = v;
      }
   }

   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o != null && o.getClass() == this.getClass()) {
         SerializedString other = (SerializedString)o;
         return this.value.equals(other.value);
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return this.value.hashCode();
   }

   public final String toString() {
      return this.value;
   }
}
