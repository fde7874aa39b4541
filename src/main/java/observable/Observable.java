/*
 * Empty abstract base type with no members.
 */
package observable;

public abstract class Observable<T> {

}
