package com.alvibex.dpg.utility;

/**
 * An object that holds child objects, in order.
 */
public interface LxiParent
{
    /**
     * Returns the number of children.
     */
    public int getChildCount();

    /**
     * Adds a child at the end.
     *
     * @return true if the child was added
     */
    public boolean addChild(Object childObject) throws IllegalArgumentException;

    /**
     * Adds children at the end.
     *
     * @return the number of children added
     */
    public int addChildren(Object[] childArray) throws IllegalArgumentException;

    /**
     * Inserts a child before the given child.
     *
     * @return true if the child was inserted
     */
    public boolean insertChildAt(Object newChildObject, Object referenceChildObject)
        throws IllegalArgumentException;

    /**
     * Inserts a child after the given child.
     *
     * @return true if the child was inserted
     */
    public boolean insertChildAfter(Object newChildObject, Object referenceChildObject)
        throws IllegalArgumentException;

    /**
     * Returns the child at the given index.
     */
    public Object getChild(int index);

    /**
     * Returns the children of this object.
     */
    public Object[] getChildren();

    /**
     * Returns the children that are instances of the given class.
     */
    public Object[] getChildren(Class baseClass);

    /**
     * Removes the given child.
     *
     * @return true if the child was removed
     */
    public boolean removeChild(Object childObject) throws IllegalArgumentException;

    /**
     * Removes all children.
     */
    public void removeAll();

    /**
     * Removes the given child, and with recurse also from the children's children.
     *
     * @return the number of children removed
     */
    public int eliminateChild(Object childObject, boolean recurse);

    /**
     * Removes each child of the given class, and with recurse also from the
     * children's children.
     *
     * @return the number of children removed
     */
    public int eliminateChildByClass(Class classObject, boolean recurse);

    /**
     * Returns true if the object is a child of this one.
     */
    public boolean isChild(Object childObject);

    /**
     * Returns true if the object, or the class given, may be a child of this one.
     */
    public boolean isPermittedChild(Object objectClass);
}
