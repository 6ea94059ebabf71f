// Stand-in for Firebase Firestore (an in-memory, single-process replacement): converts between
// Java objects and stored field values, and reads and compares field values.
package com.google.firebase.firestore;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stored values are null, Boolean, Long, Double, String, Date, Blob, DocumentReference, List and
 * Map&lt;String, Object&gt;. Objects are read and written by property: public fields and public
 * getters/setters, named by @PropertyName where given; a null @ServerTimestamp property is
 * written as the store's time.
 */
final class ClassMapper {
    private static final String TAG = "Firestore";

    private ClassMapper() {
    }

    // ---- writing ----

    static Map<String, Object> serializeDocument(Object data, FirebaseFirestore firestore) {
        Object value = serialize(data, firestore);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("A document must be a Map or an object with properties, not " + data);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) value;
        return map;
    }

    static Object serialize(Object o, FirebaseFirestore firestore) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Blob
                || o instanceof DocumentReference) {
            return o;
        }
        // Byte and Short are widened to Long here; Firestore's own mapper accepts only int, long,
        // float and double among numbers, and throws for any other Number type, Byte and Short
        // included.
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Double || o instanceof Float) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Number) {
            throw new IllegalArgumentException("Numbers of type " + o.getClass().getSimpleName() + " are not supported");
        }
        if (o instanceof Character) {
            throw new IllegalArgumentException("Characters are not supported, please use Strings");
        }
        // A Date is stored here as a Date copy; Firestore stores it as a Timestamp, so its raw
        // reads give Timestamp objects rather than Date.
        if (o instanceof Date) {
            return new Date(((Date) o).getTime());
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o instanceof Map) {
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                result.put((String) e.getKey(), serialize(e.getValue(), firestore));
            }
            return result;
        }
        if (o instanceof Collection) {
            if (!(o instanceof List)) {
                throw new IllegalArgumentException("Serializing Collections is not supported, please use Lists instead");
            }
            List<Object> result = new ArrayList<Object>();
            for (Object item : (List<?>) o) {
                result.add(serialize(item, firestore));
            }
            return result;
        }
        if (o.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Property property : properties(o.getClass()).values()) {
            if (property.getter == null && property.field == null) {
                continue;
            }
            Object value;
            try {
                value = property.getter != null ? property.getter.invoke(o) : property.field.get(o);
            } catch (Exception e) {
                throw new RuntimeException("Could not read property " + property.name + " of " + o.getClass().getName(), e);
            }
            // Firestore writes a server-timestamp sentinel that its backend fills in; here the
            // value comes from firestore.serverTime(), taken at the moment the object is
            // serialized.
            if (value == null && property.serverTimestamp) {
                value = firestore.serverTime();
            }
            result.put(property.name, serialize(value, firestore));
        }
        return result;
    }

    // ---- reading ----

    @SuppressWarnings("unchecked")
    static <T> T convert(Object o, Class<T> type) {
        return (T) convert(o, (Type) type);
    }

    private static Object convert(Object o, Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (o == null) {
                return null;
            }
            if (List.class.isAssignableFrom(raw) || Collection.class == raw) {
                if (!(o instanceof List)) {
                    throw mismatch(o, type);
                }
                List<Object> result = new ArrayList<Object>();
                for (Object item : (List<?>) o) {
                    result.add(convert(item, parameterized.getActualTypeArguments()[0]));
                }
                return result;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(o instanceof Map)) {
                    throw mismatch(o, type);
                }
                Map<String, Object> result = new HashMap<String, Object>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    result.put((String) e.getKey(), convert(e.getValue(), parameterized.getActualTypeArguments()[1]));
                }
                return result;
            }
            return convert(o, raw);
        }
        if (type instanceof WildcardType) {
            return convert(o, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable || type instanceof GenericArrayType) {
            return convert(o, Object.class);
        }
        Class<?> c = (Class<?>) type;
        if (o == null) {
            return null;
        }
        if (c == Object.class) {
            return copy(o);
        }
        if (c == int.class || c == Integer.class) {
            double d = number(o, type).doubleValue();
            // A NaN passes this test, because both comparisons are false, and becomes 0;
            // Firestore's mapper throws for NaN when reading into an int.
            if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) {
                throw new RuntimeException("Numeric value out of 32-bit integer range: " + o);
            }
            return ((Number) o).intValue();
        }
        // A double outside the long range is not rejected here, unlike Firestore, which throws;
        // Java narrowing gives Long.MAX_VALUE for 1e30 and 0 for NaN.
        if (c == long.class || c == Long.class) {
            return number(o, type).longValue();
        }
        if (c == double.class || c == Double.class) {
            return number(o, type).doubleValue();
        }
        if (c == float.class || c == Float.class) {
            return number(o, type).floatValue();
        }
        if (c == boolean.class || c == Boolean.class || c == String.class || c == Blob.class
                || c == DocumentReference.class) {
            if (!c.isInstance(o) && !(c == boolean.class && o instanceof Boolean)) {
                throw mismatch(o, type);
            }
            return o;
        }
        if (c == Date.class) {
            if (!(o instanceof Date)) {
                throw mismatch(o, type);
            }
            return new Date(((Date) o).getTime());
        }
        if (c.isEnum()) {
            if (!(o instanceof String)) {
                throw mismatch(o, type);
            }
            for (Object constant : c.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(o)) {
                    return constant;
                }
            }
            throw new RuntimeException("Could not find enum value of " + c.getName() + " for value \"" + o + "\"");
        }
        if (List.class.isAssignableFrom(c) || Collection.class == c || Map.class.isAssignableFrom(c)) {
            Object copied = copy(o);
            if (!c.isInstance(copied)) {
                throw mismatch(o, type);
            }
            return copied;
        }
        if (c.isArray()) {
            throw new RuntimeException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (!(o instanceof Map)) {
            throw mismatch(o, type);
        }
        return toBean((Map<?, ?>) o, c);
    }

    private static Object toBean(Map<?, ?> data, Class<?> c) {
        Object bean;
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (Exception e) {
            throw new RuntimeException("Could not create " + c.getName(), e);
        }
        Map<String, Property> properties = properties(c);
        for (Map.Entry<?, ?> e : data.entrySet()) {
            Property property = properties.get(e.getKey());
            try {
                if (property != null && property.setter != null) {
                    Type type = property.setter.getGenericParameterTypes()[0];
                    Object value = convert(e.getValue(), type);
                    if (value != null || !(type instanceof Class && ((Class<?>) type).isPrimitive())) {
                        property.setter.invoke(bean, value);
                    }
                } else if (property != null && property.field != null && !Modifier.isFinal(property.field.getModifiers())) {
                    Object value = convert(e.getValue(), property.field.getGenericType());
                    if (value != null || !property.field.getType().isPrimitive()) {
                        property.field.set(bean, value);
                    }
                } else {
                    Log.w(TAG, "No setter/field for " + e.getKey() + " found on class " + c.getName());
                }
            } catch (RuntimeException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new RuntimeException("Could not set property " + e.getKey() + " of " + c.getName(), ex);
            }
        }
        return bean;
    }

    private static Number number(Object o, Type type) {
        if (!(o instanceof Number)) {
            throw mismatch(o, type);
        }
        return (Number) o;
    }

    private static RuntimeException mismatch(Object o, Type type) {
        return new RuntimeException("Failed to convert value of type " + o.getClass().getName() + " to " + type);
    }

    // ---- properties ----

    private static final class Property {
        String name;
        Method getter;
        Method setter;
        Field field;
        boolean serverTimestamp;
    }

    private static Map<String, Property> properties(Class<?> c) {
        Map<String, Property> properties = new LinkedHashMap<String, Property>();
        // No @Exclude annotation is consulted here, unlike Firestore, which leaves excluded fields
        // and getters out of both writing and reading.
        for (Field field : c.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                continue;
            }
            // A field's name also has its leading capitals lowered here, so a public field URL is
            // stored as url; Firestore keeps a field's Java name unchanged.
            Property property = property(properties, propertyName(field.getAnnotation(PropertyName.class), field.getName()));
            property.field = field;
            // @ServerTimestamp is taken on a property of any type here; Firestore throws when the
            // annotated property is not a Date or Timestamp.
            property.serverTimestamp |= field.isAnnotationPresent(ServerTimestamp.class);
        }
        for (Method method : c.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class
                    || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            String name = method.getName();
            int parameters = method.getParameterTypes().length;
            if (parameters == 0 && method.getReturnType() != void.class
                    && (name.startsWith("get") && name.length() > 3 || name.startsWith("is") && name.length() > 2)) {
                String plain = name.substring(name.startsWith("get") ? 3 : 2);
                Property property = property(properties, propertyName(method.getAnnotation(PropertyName.class), plain));
                property.getter = method;
                property.serverTimestamp |= method.isAnnotationPresent(ServerTimestamp.class);
            } else if (parameters == 1 && name.startsWith("set") && name.length() > 3) {
                Property property = property(properties, propertyName(method.getAnnotation(PropertyName.class), name.substring(3)));
                property.setter = method;
            }
        }
        return properties;
    }

    private static Property property(Map<String, Property> properties, String name) {
        Property property = properties.get(name);
        if (property == null) {
            property = new Property();
            property.name = name;
            properties.put(name, property);
        }
        return property;
    }

    /** The annotated name, else the Java name with its leading capitals lowered ("URLText" -> "urltext", "Name" -> "name"). */
    private static String propertyName(PropertyName annotation, String javaName) {
        if (annotation != null) {
            return annotation.value();
        }
        char[] chars = javaName.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    // ---- stored values ----

    /** A deep copy of a stored value, so that callers can change what they get. */
    static Object copy(Object o) {
        if (o instanceof Map) {
            return copyMap((Map<?, ?>) o);
        }
        if (o instanceof List) {
            List<Object> result = new ArrayList<Object>();
            for (Object item : (List<?>) o) {
                result.add(copy(item));
            }
            return result;
        }
        if (o instanceof Date) {
            return new Date(((Date) o).getTime());
        }
        return o;
    }

    static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            result.put((String) e.getKey(), copy(e.getValue()));
        }
        return result;
    }

    /** The value at a dotted field path, or null. */
    static Object getField(Map<?, ?> data, String fieldPath) {
        Object current = data;
        for (String segment : fieldPath.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return current;
    }

    static boolean hasField(Map<?, ?> data, String fieldPath) {
        Object current = data;
        for (String segment : fieldPath.split("\\.")) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(segment)) {
                return false;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return true;
    }

    /** Sets the value at a dotted field path, creating nested maps on the way; data must be a fresh copy. */
    @SuppressWarnings("unchecked")
    static void setField(Map<String, Object> data, String fieldPath, Object value) {
        String[] segments = fieldPath.split("\\.");
        Map<String, Object> current = data;
        for (int i = 0; i < segments.length - 1; i++) {
            Object next = current.get(segments[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(segments[i], next);
            }
            current = (Map<String, Object>) next;
        }
        current.put(segments[segments.length - 1], value);
    }

    /** The store's ordering: null, booleans, numbers, dates, strings, blobs, references, lists, maps. */
    static int compareValues(Object a, Object b) {
        int typeA = typeOrder(a);
        int typeB = typeOrder(b);
        if (typeA != typeB) {
            return Integer.compare(typeA, typeB);
        }
        switch (typeA) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                // Mixed Long and Double values compare as doubles here, so longs beyond 2^53 can
                // lose precision; Firestore compares mixed numbers exactly. Double.compare also
                // puts NaN after every number, while Firestore orders NaN before all numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Date) a).compareTo((Date) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5:
                return ((Blob) a).compare((Blob) b);
            case 6:
                return ((DocumentReference) a).path.compareTo(((DocumentReference) b).path);
            case 7: {
                Iterator<?> ia = ((List<?>) a).iterator();
                Iterator<?> ib = ((List<?>) b).iterator();
                while (ia.hasNext() && ib.hasNext()) {
                    int c = compareValues(ia.next(), ib.next());
                    if (c != 0) {
                        return c;
                    }
                }
                return Boolean.compare(ia.hasNext(), ib.hasNext());
            }
            case 8: {
                Iterator<? extends Map.Entry<?, ?>> ia = new TreeMap<Object, Object>((Map<?, ?>) a).entrySet().iterator();
                Iterator<? extends Map.Entry<?, ?>> ib = new TreeMap<Object, Object>((Map<?, ?>) b).entrySet().iterator();
                while (ia.hasNext() && ib.hasNext()) {
                    Map.Entry<?, ?> ea = ia.next();
                    Map.Entry<?, ?> eb = ib.next();
                    int c = ((String) ea.getKey()).compareTo((String) eb.getKey());
                    if (c == 0) {
                        c = compareValues(ea.getValue(), eb.getValue());
                    }
                    if (c != 0) {
                        return c;
                    }
                }
                return Boolean.compare(ia.hasNext(), ib.hasNext());
            }
            default:
                return 0;
        }
    }

    private static int typeOrder(Object o) {
        if (o == null) {
            return 0;
        }
        if (o instanceof Boolean) {
            return 1;
        }
        if (o instanceof Number) {
            return 2;
        }
        if (o instanceof Date) {
            return 3;
        }
        if (o instanceof String) {
            return 4;
        }
        if (o instanceof Blob) {
            return 5;
        }
        if (o instanceof DocumentReference) {
            return 6;
        }
        if (o instanceof List) {
            return 7;
        }
        return 8;
    }
}
