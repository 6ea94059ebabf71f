/*
 * Converts between a long and its eight bytes in little-endian order by reversing ByteBuffer's
 * big-endian layout.
 */
package app.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class ByteUtils {

	public static long bytesToLong(byte[] bytes) {

		ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
		buffer.put(reverseBytes(bytes));
		((Buffer) buffer).flip();//need flip
		return buffer.getLong();
	}

	public static byte[] longToBytes(long l) {

		ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
		buffer.putLong(l);
		return reverseBytes(buffer.array());
	}

	public static byte[] reverseBytes(byte[] bytes) {

		byte[] backwards = new byte[bytes.length];
		int j = bytes.length - 1;
		for (int q = 0, bytesLength = bytes.length; q < bytesLength; q++) {
			byte aByte = bytes[q];
			backwards[j] = aByte;
			j--;
		}
		return backwards;
	}
}
