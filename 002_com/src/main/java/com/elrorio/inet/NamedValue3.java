package com.elrorio.inet;

import java.io.Serializable;

/**
 * A name-value pair with an enabled flag. Two instances are equal when their
 * names and values are equal.
 */
public class NamedValue3 implements Serializable {


    /**
     * @param name the name of this NamedValue
     */
    public void setName(String name) {

        this.name = name;
    }

    /**
     * @param value the value of this NamedValue
     */
    public void setValue(String value) {

        this.value = value;
    }

    /**
     * @return the name of this NamedValue
     */
    public String getName() {

        return name;
    }

    /**
     * @return the value of this NamedValue
     */
    public String getValue() {

        return value;
    }

    /**
     * @param name the name of this NamedValue
     * @param value the value of this NamedValue
     */
    public NamedValue3(String name, String value) {

        enabled = false;
        this.name = name;
        this.value = value;
    }

    /**
     * @param name the name of this NamedValue
     * @param value the value of this NamedValue
     * @param flag whether this NamedValue is enabled
     */
    public NamedValue3(String name, String value, boolean flag) {
        this(name, value);
        enabled = flag;
    }

    /**
     * @param object the Object to compare this NamedValue against
     * @return boolean Compare result
     */
    @Override
    public boolean equals(Object object) {

        if(!(object instanceof NamedValue3)) {
            return false;
        }
        NamedValue3 namedvalue = (NamedValue3)object;

        if( !namedvalue.getName().equals( name ) || !namedvalue.getValue().equals( value ) )
            return false;

        return true;
    }

    private String name;
    private String value;

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    private boolean enabled;
}
