// Replacement for ksoap2 (org.ksoap2.serialization.SoapObject): an XML element with a namespace,
// a name and ordered properties (text values or nested SoapObjects).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String mNamespace;
    private final String mName;
    private final List<PropertyInfo> mProperties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        mNamespace = namespace;
        mName = name;
    }

    public String getNamespace() { return mNamespace; }
    public String getName() { return mName; }

    public SoapObject addProperty(PropertyInfo property) {
        mProperties.add(property);
        return this;
    }

    /**
     * ksoap2 also sets the PropertyInfo type from the value's class (Object for a null value), but
     * this stub leaves the type unset, and nothing here reads it.
     */
    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public int getPropertyCount() { return mProperties.size(); }
    public PropertyInfo getPropertyInfo(int index) { return mProperties.get(index); }

    public boolean hasProperty(String name) {
        return find(name) != null;
    }

    /** The value of the first property with the name; a missing name throws, as in ksoap2. */
    public Object getProperty(String name) {
        PropertyInfo info = find(name);
        if (info == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return info.getValue();
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo info : mProperties) {
            if (name.equals(info.getName())) {
                return info;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(mName).append("{");
        for (PropertyInfo info : mProperties) {
            sb.append(info.getName()).append('=').append(info.getValue()).append("; ");
        }
        return sb.append('}').toString();
    }
}
