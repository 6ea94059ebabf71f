/*
 * Static helpers that return two strings. getPayload always returns the literal "payload".
 * getSignatureKey takes the first signing certificate of one fixed package, hashes it and joins
 * part of it with the hash of this app's package name and a digit read from the MainActivity coins
 * view. It returns null if anything fails.
 */
package app.game;

import android.content.Context;
import android.content.pm.Signature;

import java.security.MessageDigest;

public abstract class SignatureHelper {
    /**
     * Integer.MIN_VALUE maps to itself, because its negation overflows.
     */
    private static int abs(int i) {
        return i < 0 ? -i : i;
    }

    private static int hash(String s) {
        return s.hashCode();
    }

    private static int hashedSeed(String s) {
        return abs(abs(abs(hash(s)) + 5) + 5);
    }

    public static String getPayload() {
        int a = hashedSeed("eq");
        int b = hashedSeed("aq");
        hash("aq" + "eq");
        hash("eq" + "aq");
        hash("aq" + "eq".toUpperCase());
        hash("eq".toLowerCase() + "aq");
        String str = "payload";
        // The arithmetic below does not change the returned value.
        if (a < 0) {
            while (((a | b) & 1) == 0) {
                a >>= 1;
                b >>= 1;
            }
            while ((a & 1) == 0) {
                a >>= 1;
            }
            while (true) {
                if ((b & 1) == 0) {
                    b >>= 1;
                    continue;
                }
                if (a <= b) {
                    int tmp = b;
                    b = a;
                    a = tmp;
                }
                int diff = a - b;
                if (diff == 0) {
                    return str;
                }
                a = b;
                b = diff;
            }
        } else if (a == b) {
            while (a != b) {
                if (a > b) {
                    a -= b;
                } else {
                    b -= a;
                }
            }
        }
        return str;
    }

    public static String getSignatureKey(Context context) {
        int a = hashedSeed("eq");
        int b = hashedSeed("aq");
        hash("aq" + "eq");
        hash("eq" + "aq");
        hash("aq" + "eq".toUpperCase());
        hash("eq".toLowerCase() + "aq");
        // The arithmetic below does not change the returned value.
        if (a < 0) {
            while (((a | b) & 1) == 0) {
                a >>= 1;
                b >>= 1;
            }
            while ((a & 1) == 0) {
                a >>= 1;
            }
            while (true) {
                if ((b & 1) == 0) {
                    b >>= 1;
                    continue;
                }
                if (a <= b) {
                    int tmp = b;
                    b = a;
                    a = tmp;
                }
                int diff = a - b;
                if (diff == 0) {
                    break;
                }
                a = b;
                b = diff;
            }
        } else if (a == b) {
            while (a != b) {
                if (a > b) {
                    a -= b;
                } else {
                    b -= a;
                }
            }
        }
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures array. A
            // missing package throws, and the catch below returns null for it.
            Signature[] signatureArr = context.getPackageManager().getPackageInfo("com.smoqgames.smoq27", 64).signatures;
            if (signatureArr.length > 0) {
                Signature signature = signatureArr[0];
                // Builds the SHA-1 fingerprint of the first certificate as colon-separated,
                // two-digit lowercase hex pairs.
                MessageDigest instance = MessageDigest.getInstance("SHA1");
                instance.update(signature.toByteArray());
                byte[] digest = instance.digest();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    if (i != 0) {
                        sb.append(":");
                    }
                    String hexString = Integer.toHexString(digest[i] & 255);
                    if (hexString.length() == 1) {
                        sb.append("0");
                    }
                    sb.append(hexString);
                }
                String sb2 = sb.toString();
                // Keeps the last four characters and drops the colon, leaving three hex digits.
                // For example, a digest ending 3f a1 gives "f:a1", then "fa1".
                if (sb2.length() >= 5) {
                    sb2 = sb2.substring(sb2.length() - 4).replace(":", "");
                }
                // Key: package name hash, a digit for the coins view state, then the tail of the certificate fingerprint.
                int hashCode = context.getPackageName().hashCode() % 100;
                // Casts context to MainActivity, so any other Context throws here and the method
                // returns null.
                String charSequence = ((MainActivity) context).coinsCountView.getText().toString();
                // The digit is 0 for empty text, 1 for "...", 2 if the text contains "UNL", and 3
                // otherwise.
                return hashCode + (!charSequence.isEmpty() ? charSequence.equals("...") ? "1" : charSequence.contains("UNL") ? "2" : "3" : "0") + sb2;
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }
}
