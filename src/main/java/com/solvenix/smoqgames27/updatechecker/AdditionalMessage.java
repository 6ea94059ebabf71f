/*
 * Pairs the bytes of a message image with its link string.
 */
package com.solvenix.smoqgames27.updatechecker;

public class AdditionalMessage {
  public byte[] messageImg;
  public String messageLink;
}
