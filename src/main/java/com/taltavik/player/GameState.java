package com.taltavik.player;

/**
 * The mode of the game being played: 601 story (levels with lives), 602 survival (one run for a
 * high score).
 */
public final class GameState {
	public static final int	STORY		= 601;
	public static final int	SURVIVAL	= 602;

	public static int		mode		= STORY;

	private GameState() {
	}
}
