// Stand-in for the (member-less) Guava base class that app.math.MathUtils extends (Guava's int
// helpers extend such a class); Guava is not a compile dependency here.
package app.math;

public abstract class MathBase {
}
