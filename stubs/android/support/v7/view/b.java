package android.support.v7.view;

/** Stand-in for the support library's action mode under its shrunk name; nobody calls its members. */
public class b
{
}
