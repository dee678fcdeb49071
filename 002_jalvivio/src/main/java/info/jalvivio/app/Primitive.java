/*
 * Holds one primitive value plus a type tag, so reflective calls can get both the boxed value and
 * the primitive parameter type. Each constructor stores its argument in the matching field and
 * sets the tag, which nothing changes afterwards; getPrimitiveClass and getValue both switch on
 * that tag, so new Primitive(5) yields int.class and an Integer equal to 5.
 */
package info.jalvivio.app;

/**
 * Wrapper class for primitives passed to invoked code through reflection.
 */
public class Primitive {

    /**
     * Distinct codes stored in _type; only their equality with the switch cases matters.
     */
    private static final short BOOLEAN = 1;
    private static final short CHAR = 2;
    private static final short BYTE = 3;
    private static final short SHORT = 4;
    private static final short INT = 5;
    private static final short LONG = 6;
    private static final short FLOAT = 7;
    private static final short DOUBLE = 8;

    /**
     * Only the field named by _type carries the value; the others keep their default zero or
     * false.
     */
    private short _type;
    private boolean _boolean;
    private char _char;
    private byte _byte;
    private short _short;
    private int _int;
    private long _long;
    private float _float;
    private double _double;

    public Primitive(boolean argument) {
        _boolean = argument;
        _type = BOOLEAN;
    }

    public Primitive(char argument) {
        _char = argument;
        _type = CHAR;
    }

    public Primitive(byte argument) {
        _byte = argument;
        _type = BYTE;
    }

    public Primitive(short argument) {
        _short = argument;
        _type = SHORT;
    }

    public Primitive(int argument) {
        _int = argument;
        _type = INT;
    }

    public Primitive(long argument) {
        _long = argument;
        _type = LONG;
    }

    public Primitive(float argument) {
        _float = argument;
        _type = FLOAT;
    }

    public Primitive(double argument) {
        _double = argument;
        _type = DOUBLE;
    }

    /**
     * Returns the Class for the primitive type itself, e.g. int.class rather than Integer.class,
     * which is what a reflective method lookup must be given to match a primitive parameter.
     */
    public Class getPrimitiveClass() {
        Class classObject = null;
        switch (_type) {
            case BOOLEAN:
                classObject = boolean.class;
                break;
            case CHAR:
                classObject = char.class;
                break;
            case BYTE:
                classObject = byte.class;
                break;
            case SHORT:
                classObject = short.class;
                break;
            case INT:
                classObject = int.class;
                break;
            case LONG:
                classObject = long.class;
                break;
            case FLOAT:
                classObject = float.class;
                break;
            case DOUBLE:
                classObject = double.class;
                break;
        }
        return classObject;
    }

    /**
     * Boxes the stored value anew on each call, e.g. Primitive(3.5f) yields a Float equal to 3.5;
     * every constructor sets a tag covered here, so the null default is never returned.
     */
    public Object getValue() {
        Object object = null;
        switch (_type) {
            case BOOLEAN:
                object = new Boolean(_boolean);
                break;
            case CHAR:
                object = new Character(_char);
                break;
            case BYTE:
                object = new Byte(_byte);
                break;
            case SHORT:
                object = new Short(_short);
                break;
            case INT:
                object = new Integer(_int);
                break;
            case LONG:
                object = new Long(_long);
                break;
            case FLOAT:
                object = new Float(_float);
                break;
            case DOUBLE:
                object = new Double(_double);
                break;
        }
        return object;
    }
}
