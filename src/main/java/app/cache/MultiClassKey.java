/*
 * Combines two classes into one hash-map key whose equality and hash depend on both classes in
 * order, so (A, B) and (B, A) are different keys.
 */
package app.cache;

public final class MultiClassKey{
    public Class<?> firstClass;
    public Class<?> secondClass;

    /**
     * Leaves both fields null, and equals and hashCode dereference them, so both must be set
     * before the key is compared or hashed.
     */
    public MultiClassKey(){};

    public MultiClassKey(Class<?> first, Class<?> second){
        firstClass = first;
        secondClass = second;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && MultiClassKey.class == o.getClass()) {
            MultiClassKey another = (MultiClassKey)o;
            return this.firstClass.equals(another.firstClass) && this.secondClass.equals(another.secondClass);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return 31 * this.firstClass.hashCode() + this.secondClass.hashCode();
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + this.firstClass + ", second=" + this.secondClass + "}";
    }
}
