// Stand-in for PhotoDraweeView (not served by any registry): the view-tap listener under its optimizer name.
package me.relex.photodraweeview;

public interface f {
    void a();
}
