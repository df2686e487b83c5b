// Stand-in for the EasyImage picker library's EasyImage.ImageSource (where a picked image came from).
package h.a.a;

public enum c_2 {
    DOCUMENTS, GALLERY, CAMERA
}
