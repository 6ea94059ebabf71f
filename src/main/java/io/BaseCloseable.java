/*
 * Abstract class that adds no members of its own to BaseStream.
 */
package io;

public abstract class BaseCloseable extends BaseStream {

}
