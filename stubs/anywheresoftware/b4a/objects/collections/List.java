/* Stand-in for the B4A runtime's List collection: an ArrayList of objects. */
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public int getSize() {
        return getObject().size();
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void InsertAt(int index, Object item) {
        getObject().add(index, item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void Clear() {
        getObject().clear();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    /** Sorts records by one of their public fields; a stable sort. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void SortType(final String fieldName, boolean ascending) {
        Comparator<Object> byField = (a, b) -> {
            try {
                return ((Comparable) a.getClass().getField(fieldName).get(a)).compareTo(b.getClass().getField(fieldName).get(b));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        };
        Collections.sort(getObject(), ascending ? byField : byField.reversed());
    }
}
