/*
 * Wraps a string-keyed map of untyped values and reads them back as strings, ints or booleans,
 * converting between those types and falling back to a caller-supplied default. Each access locks
 * on the wrapped map.
 */
package com.brirator.framework.base;

import java.util.HashMap;

public class BaseMapParam
{
    private HashMap<String, Object> param = null;
    
    public BaseMapParam()
    {
        param = new HashMap<String, Object>();
    }
    
    public BaseMapParam(HashMap<String, Object> paramIn)
    {
        if (paramIn != null)
        {
            // The caller's map is used directly, so later changes through either reference are
            // visible to both, and access that bypasses this class is not covered by its lock.
            param = paramIn;
        }
        else
        {
            param = new HashMap<String, Object>();            
        }
    }
    
    public boolean hasKey(String key)
    {
        synchronized (param)
        {
            return param.containsKey(key);
        }
    }
    
    public void deleteKey(String key)
    {
        // A null key is ignored here, though hasKey, getValue and setValue pass null on to the
        // map.
        if (key != null)
        {
            synchronized (param)
            {
                param.remove(key);
            }
        }
    }
    
    public Object getValue(String key)
    {
        synchronized (param)
        {
            return param.get(key);
        }
    }
    
    public void setValue(String key, Object value)
    {
        synchronized (param)
        {
            param.put(key, value);
        }
    }
    
    public String getString(String key)
    {
        // A missing key, or one stored with a null value, reads back as an empty string.
        return getString(key, "");
    }
    
    public String getString(String key, String lostReturn)
    {
        Object obj = getValue(key);
        if (obj != null)
        {
            return obj.toString();
        }
        return lostReturn;
    }
    
    public void setString(String key, String value)
    {
        setValue(key, value);
    }
    
    public int getInt(String key, int lostReturn)
    {
        Object obj = getValue(key);
        if (obj != null)
        {
            if (Integer.class.isAssignableFrom(obj.getClass()))
            {
                return ((Integer) obj).intValue();
            }
            else if (String.class.isAssignableFrom(obj.getClass()))
            {
                try
                {
                    // For example "42" gives 42, while "4x" or "" fails to parse and falls through
                    // to lostReturn.
                    return Integer.parseInt((String) obj);
                }
                catch (Throwable ignored)
                {
                    // ignored
                }
            }
            else if (Boolean.class.isAssignableFrom(obj.getClass()))
            {
                // A Boolean reads as 1 for true and 0 for false; any other type, such as Long,
                // returns lostReturn.
                return ((Boolean) obj).booleanValue() ? 1 : 0;
            }
        }

        return lostReturn;
    }
    
    public void setInt(String key, int value)
    {
        setValue(key, value);
    }
    
    public boolean getBoolean(String key, boolean lostReturn)
    {
        Object obj = getValue(key);
        if (obj != null)
        {
            if (Boolean.class.isAssignableFrom(obj.getClass()))
            {
                return ((Boolean) obj).booleanValue();
            }
            else if (String.class.isAssignableFrom(obj.getClass()))
            {
                try
                {
                    // parseBoolean does not throw: "TRUE" in any case gives true and any other
                    // string gives false, so a string value never reaches lostReturn.
                    return Boolean.parseBoolean((String) obj);
                }
                catch (Throwable ignored)
                {
                    // ignored
                }
            }
            else if (Integer.class.isAssignableFrom(obj.getClass()))
            {
                // Any nonzero Integer counts as true, for example -1 or 2.
                return ((Integer) obj).intValue() != 0;
            }
        }
        return lostReturn;
    }
    
    public void setBoolean(String key, boolean value)
    {
        setValue(key, value);
    }
}
