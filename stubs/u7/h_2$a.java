/*
 * Stand-in: the callback of the task helper h_2 (see there), told the task's result or its error;
 * whoever hands it to the task supplies what it does.
 */
package u7;

public abstract class h_2$a implements h_2.b_2 {
    public abstract void a(Object result);

    public abstract void b(Throwable error);
}
