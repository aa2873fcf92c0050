/*
 * Declares listener binding, track creation by id and type, and release.
 */
package unnamed;

public interface PlayerController {
    void bindListener(PlayerListener entrance);

    Track createTrack(int id, int type);

    void release();

    ControllerFactory DEFAULT_FACTORY = new ControllerFactory(0);
}
