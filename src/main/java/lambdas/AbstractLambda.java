package lambdas;

/** Base of the app's function objects; carries how many arguments the function takes. */
public abstract class AbstractLambda {
    public final int arity;

    protected AbstractLambda(int arity) {
        this.arity = arity;
    }
}
