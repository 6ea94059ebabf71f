// Stand-in for the library base class that io.BaseCloseable extends; no member of it is used.
package io;

public abstract class BaseStream {
}
