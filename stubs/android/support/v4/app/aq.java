package android.support.v4.app;

/** Stand-in for the support library's task stack builder under its shrunk name; nobody calls its members. */
public class aq
{
}
