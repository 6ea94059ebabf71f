/*
 * Holds up to six parts in fixed slots and converts them to and from a RenraNexCode. toCode writes
 * each slot as two bytes (type id, then part id), pads to 16 bytes and packs bytes 0–7 into
 * lowBits and 8–15 into highBits through ByteUtils. fromCode unpacks both longs back into 16 bytes
 * and decodes only the first twelve into slots, so empty slots round-trip as zero pairs.
 */
package app.renranex;

import com.solvenix.smoqgames27.renraNex.RenraNexPartType;

import app.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class RenraNexLoadout {

  /**
   * A null entry means an empty slot; six slots times two bytes use 12 of the 16 code bytes.
   */
  private RenraNexPart[] slots = new RenraNexPart[6];

  // Each slot is stored as two bytes: the part type id followed by the part id.
  private static RenraNexPart[] decodeParts(List list) {
    RenraNexPart[] slots = new RenraNexPart[6];

    for (int i = 0; i < 6; i++) {
      byte typeId = (Byte) list.get(i * 2);
      byte partId = (Byte) list.get((i * 2) + 1);

      // A type id of 0, as written for empty slots, marks the slot empty, as does -1 in either
      // byte; for example the pair (3, 7) becomes part 7 of the type whose id is 3.
      if (typeId == 0 || typeId == -1 || partId == -1) {
        slots[i] = null;
      } else {
        RenraNexPartType type = RenraNexPartType.getPartTypeFromId(typeId);

        // An unknown type id also leaves the slot null.
        if (type != null) {
          slots[i] = PartRegistry.getPartByIdAndType(partId, type);
        }
      }
    }

    return slots;
  }

  public static RenraNexLoadout fromCode(RenraNexCode code) {
    byte[] bytes2 = ByteUtils.longToBytes(code.lowBits);
    byte[] bytes3 = ByteUtils.longToBytes(code.highBits);

    List list = new ArrayList();

    for (byte b : bytes2) {
      list.add(b);
    }

    for (byte b : bytes3) {
      list.add(b);
    }

    RenraNexLoadout loadout = new RenraNexLoadout();
    loadout.slots = decodeParts(list);

    return loadout;
  }

  // Flattens the slots into 16 bytes, padding with zeros.
  private List toByteList() {
    List list = new ArrayList();

    for (RenraNexPart part : slots) {
      if (part == null) {
        list.add((byte) 0);
        list.add((byte) 0);
      } else {
        // The casts keep only the low eight bits, so type and part ids must fit in one byte to
        // decode back to the same part.
        list.add((byte) part.type.getId());
        list.add((byte) part.partId);
      }
    }

    while (list.size() < 16) {
      list.add((byte) 0);
    }

    return list;
  }

  /**
   * Fills the first empty slot; when all six are taken the part is not added and nothing reports
   * it.
   */
  public void addPart(RenraNexPart part) {
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] == null) {
        slots[i] = part;
        return;
      }
    }
  }

  /**
   * The index must be 0–5, or the array access throws.
   */
  public void setPart(RenraNexPart part, int index) {
    slots[index] = part;
  }

  public int countParts() {
    int count = 0;

    for (int i = 0; i < slots.length; i++) {
      if (slots[i] != null) {
        count++;
      }
    }

    return count;
  }

  public RenraNexCode toCode() {
    List bytes = toByteList();

    byte[] bytes2 = new byte[8];
    byte[] bytes3 = new byte[8];

    for (int i = 0; i < 8; i++) {
      bytes2[i] = (Byte) bytes.get(i);
      bytes3[i] = (Byte) bytes.get(i + 8);
    }

    long lowBits = ByteUtils.bytesToLong(bytes2);
    long highBits = ByteUtils.bytesToLong(bytes3);

    return new RenraNexCode(lowBits, highBits);
  }

  public RenraNexPart[] getSlots() {
    // Returns the live array, so changes made through it alter this loadout.
    return slots;
  }

  public void removePart(int index) {
    slots[index] = null;
  }
}
