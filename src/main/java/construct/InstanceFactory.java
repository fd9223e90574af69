package construct;

/** Makes a new instance on each call. */
public interface InstanceFactory {

    /**
     * No checked exception is declared, so constructor failures have to come out unchecked.
     */
    Object construct();
}
