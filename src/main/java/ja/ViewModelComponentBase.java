package ja;

/**
 * Only gathers the interfaces ViewModelComponent must implement.
 */
public abstract class ViewModelComponentBase
        implements ue.d_2.a_2,
        xe.a_2 {
}
