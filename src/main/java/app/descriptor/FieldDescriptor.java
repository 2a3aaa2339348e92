/*
 * Pairs a name with a map of class-keyed properties as a value object whose equality and hash
 * depend on both fields, which are dereferenced directly and so must be non-null.
 */
package app.descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  /**
   * Uses an empty property map, so two descriptors built this way with equal names are equal.
   */
  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  public final String name;
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties){
    this.name = name;
    this.properties = properties;
  }

  @Override public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof FieldDescriptor)) return false;
    FieldDescriptor that = (FieldDescriptor) other;
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override public int hashCode(){
    int result = name.hashCode();
    result = 31 * result + properties.hashCode();
    return result;
  }

  /**
   * Prints only the property values, not their class keys.
   */
  @Override public String toString(){
    return "FieldDescriptor{" + "name=" + name + ", properties=" + properties.values() + '}';
  }
}
