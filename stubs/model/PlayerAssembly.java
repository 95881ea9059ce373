package model;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the assembled core player with its licence provider, components and commands.
 */
public class PlayerAssembly {
    public final com.longtailvideo.jwplayer.core.CorePlayer corePlayer;
    public final com.jwplayer.internal.LicenseApiInitProvider licenseProvider;
    public final com.jwplayer.internal.components.ComponentRegistry componentController;
    public final com.jwplayer.internal.PlayerCoreFacade playerCommands;

    public PlayerAssembly(com.longtailvideo.jwplayer.core.CorePlayer corePlayer,
                          com.jwplayer.internal.LicenseApiInitProvider licenseProvider,
                          com.jwplayer.internal.components.ComponentRegistry componentController,
                          com.jwplayer.internal.PlayerCoreFacade playerCommands) {
        this.corePlayer = corePlayer;
        this.licenseProvider = licenseProvider;
        this.componentController = componentController;
        this.playerCommands = playerCommands;
    }
}
