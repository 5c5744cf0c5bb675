package com.alvibex.dpg.beans;

/**
 * Thrown when no customizer can be made for a bean.
 */
public class LxCustomizerNotFoundException extends RuntimeException
{
    /**
     * Class of the bean without a customizer.
     */
    private final Class m_beanClass;

    /**
     * Creates the exception.
     *
     * @param message what failed
     * @param beanClass the class of the bean
     */
    public LxCustomizerNotFoundException(String message, Class beanClass)
    {
        super(message);
        m_beanClass = beanClass;
    }

}
