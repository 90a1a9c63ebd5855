package cn.jmessage.support.google.gson.reflect;

/**
 * Stand-in for the Gson TypeToken that the JMessage IM SDK carries under its own package (not
 * served): hands on to Gson's TypeToken, which reads the type argument of the anonymous subclass.
 */
public class TypeToken<T> extends com.google.gson.reflect.TypeToken<T> {
}
