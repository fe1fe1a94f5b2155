// Replacement for ksoap2 (org.ksoap2.serialization.PropertyInfo): a named, typed value of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {
    private String mName;
    private Object mValue;
    private Object mType;

    public void setName(String name) { mName = name; }
    public String getName() { return mName; }
    public void setValue(Object value) { mValue = value; }
    public Object getValue() { return mValue; }
    public void setType(Object type) { mType = type; }
}
