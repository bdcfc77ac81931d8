// Stand-in for the Play services Task's OnSuccessListener, as the location stand-in hands it on.
package j6;

public interface f_2<T> {
    /** onSuccess */
    void b(T result);
}
