// Stand-in for the Play services Task's OnFailureListener, as the location stand-in hands it on.
package j6;

public interface e_2 {
    void onFailure(Exception e);
}
