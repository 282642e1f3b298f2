/*
 * Simulates a bike rider on a scrolling tile map, one update() call per tick: horizontal motion
 * and wall checks first, then gravity with ground, slope, ramp and rail contact, then camera
 * scrolling, speed easing, body tilt, timers, sounds and the animator step. onCollide() reports
 * ramp contact by setting hitFromLeft or hitFromRight and copying the platform bounds. update()
 * reads those flags in its vertical step and clears them at the end of the same tick, so a
 * collision counts only if it is reported before update() runs. onStateEvent() chooses the next
 * animation when it receives a state event, and on DEATH it restarts the level or builds the
 * failed or game-over screen. The constructor resets the static scroll values and window limits.
 */
package com.taltavik.player;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.Bone;
import com.taltavik.engine.Animator;
import com.taltavik.engine.CollisionBox;
import com.taltavik.framework.Display;
import com.taltavik.engine.GameMath;
import com.taltavik.engine.GameObject;
import com.taltavik.engine.Parallax;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.core.Logger;
import com.taltavik.util.SkeletonResource;
import com.taltavik.util.Storage;
import com.taltavik.core.ThreadUtils;

public final class PlayerController extends GameObject {
	/**
	 * Vertical scroll applied this tick: zeroed every update() and set to the distance moved when
	 * the rider leaves the vertical window.
	 */
	public static float cameraOffsetY;
	/**
	 * Horizontal pixels the tile map scrolled this tick; zero unless the rider was clamped at minX
	 * or maxX.
	 */
	public static int scrollDeltaX;
	public static float bottomMargin;
	/**
	 * minX and maxX are the left and right edges of the horizontal window; the rider is pinned to
	 * them while the map scrolls instead. reset() recomputes maxX.
	 */
	public static int minX;
	public static float maxX;
	/**
	 * The four slope flags are cleared at the start of the ground-contact step of each live tick
	 * and set again only when the rider is snapped onto a matching slope tile.
	 */
	public boolean onLeftSteep;
	public boolean onRightShallow;
	public boolean onLeftShallow;
	public boolean canJump;
	public boolean launched;
	public boolean onRightSteep;
	public boolean grounded;
	public boolean landed;
	boolean fallLocked;
	/**
	 * Ground slope in degrees, one of 0, 30, -30, 45 or -45; update() multiplies speed by its
	 * cosine to get velocity.x.
	 */
	public int tiltAngle;
	private boolean invulnerable = false;
	/**
	 * -1 means no airborne rotation has started, -2 means the direction for the current fall has
	 * been chosen; updateSlopeMotion() moves it back to -1 whenever the rider is not falling after
	 * a launch.
	 */
	private int jumpPhase = -1;
	/**
	 * Counts ticks of invulnerability; die() and reset() zero it.
	 */
	private int stateTimer;
	/**
	 * Easing factor toward targetSpeed. No branch sets it when grounded with a positive tiltAngle,
	 * so on an upward slope it keeps its last value.
	 */
	private float frictionRate;
	/**
	 * Ticks since startBoost() set skidding; skidding ends after 60.
	 */
	private int skidTimer;
	/**
	 * Ticks spent in INTRO_IDLE; after 120 the animator moves to INTRO_LOOK.
	 */
	private int idleTimer;
	/**
	 * Set by onCollide() for a type 309 object when the rider's x is left of it; cleared at the
	 * end of every update().
	 */
	private boolean hitFromLeft;
	int tickCounter = 0;
	private int jumpDirection = 1;
	/**
	 * Invulnerability length, compared against stateTimer in units of 60 ticks; for example 2 ends
	 * it after 121 ticks.
	 */
	private float invulnerableDuration;
	boolean skidding;

	/**
	 * Bones rotated every tick by the accumulated armAngle and legAngle.
	 */
	public Bone frontBone, backBone;
	/**
	 * Speed that speed eases toward each tick; update() puts it back to 7 outside the intro and
	 * the finish.
	 */
	public float targetSpeed;
	/**
	 * Capped at 13 and turned into velocity.x through the cosine of tiltAngle.
	 */
	public float speed;
	private int pedalFrames;
	private boolean hitFromRight;
	GameWorld world;
	/**
	 * Body rotation in degrees; render() draws it negated and resets it to 0 once it goes past
	 * ±360.
	 */
	public float angle;
	/**
	 * armAngle and legAngle keep growing more negative with forward velocity and wrap to 0 below
	 * -360.
	 */
	float armAngle;
	float legAngle;
	public boolean dead;
	/**
	 * Snapshot of the ramp object's center position and collision size. Vertical landing uses
	 * platformY ± half the height as its top and bottom, and platformX - half the width as the
	 * left edge.
	 */
	private float platformX, platformY, platformHeight, platformWidth;
	/**
	 * probeTile is the tile just below the feet, looked up half a tick's fall ahead. belowTile is
	 * the tile one pixel above the box bottom, used for slope contact.
	 */
	private Tile probeTile, belowTile;
	/**
	 * Vertical camera window. Going by update(), currentBoxHeight is the largest y and
	 * currentBoxWidth the smallest y the rider is kept at. The slide and normal sizes are the
	 * targets that update() and reset() copy into them.
	 */
	public int normalBoxWidth, normalBoxHeight, slideBoxWidth, slideBoxHeight, currentBoxWidth, currentBoxHeight;

	public PlayerController(GameWorld world) {
		type = 300;
		this.world = world;
		Logger.log("adding player states");
		SkeletonResource skeletonResource = new SkeletonResource("CycleBoy/skeleton.atlas", "CycleBoy/skeleton.json", this);
		animator = new Animator(this, skeletonResource);
		// The two bones are looked up by name in the skeleton data; update() rotates them every
		// tick, so both names must exist in that file.
		this.frontBone = animator.resource.skeleton.findBone("bone21");

		this.backBone = animator.resource.skeleton.findBone("bone22");
		bottomMargin = (Display.width * 20) / 100;
		minX = Navigator.percentOfHeight(10f);
		maxX = Navigator.percentOfWidth(20f);
		scrollDeltaX = 0;
		cameraOffsetY = 0;
		normalBoxWidth = Navigator.percentOfHeight(50f);
		normalBoxHeight = Navigator.percentOfHeight(60f);
		slideBoxWidth = Navigator.percentOfHeight(50f);
		slideBoxHeight = Navigator.percentOfHeight(60f);
		currentBoxWidth = Navigator.percentOfHeight(50f);
		currentBoxHeight = Navigator.percentOfHeight(60f);

		position = new Vector2();
		velocity = new Vector2();
		// Refreshed right away so the box bounds exist before the first update() or collision
		// reads them.
		collisionBox = new CollisionBox(this, boundsPaddingX, boundsPaddingY);
		collisionBox.refresh(this, boundsPaddingX, boundsPaddingY);

	}

	/**
	 * Starts a jump only when grounded, unless override is set, as the type 314 collision does. y
	 * grows downward (gravity adds to velocity.y), so -force sends the rider up; force 18 with
	 * gravity 0.45 per tick rises for about 40 ticks.
	 */
	public final void launch(float force, boolean override) {
		if (grounded || override) {
			launched = true;
			targetSpeed = 7f;
			velocity.y = -force;
			SoundManager.playOnce(Constants.SOUND_JUMP);

			grounded = false;
			angle = -20f;
			animator.setState(Constants.JUMP, false, 1);
		}
	}

	/**
	 * Picks the next animation for a finished state. LAND goes to FINISH, BOOST or RIDE; DEATH
	 * ends the attempt; INTRO_START starts riding; INTRO_LOOK waits; BOOST repeats or settles into
	 * RIDE; any air trick turns into FALL.
	 */
	@Override
	public final void onStateEvent(int stateEvent) {

		if (isLandingState(stateEvent)) {
			if (LevelState.finished) {
				animator.setState(Constants.FINISH, false, -1);
			} else if (world.pedalPressed) {
				animator.setState(Constants.BOOST, false, 1);
			} else {
				Logger.log("setRidingState 1: " + GameMath.describe(animator.currentState));
				startIdleState();
			}
		} else if (stateEvent == Constants.DEATH) {
			if (GameState.mode == GameState.STORY) {
				LevelState.lives -= 1;
				if (LevelState.lives >= 0) {
					world.restartLevel();
				} else {
					world.starCount = 0;
					world.nextLevelUnlocked = false;
					GameWorld.stopGameSounds();
					// An OutOfMemoryError while loading the fail sound is logged and swallowed, so
					// the failed screen below is still set up.
					try {
						SoundManager.load(Constants.SOUND_FAIL, 100, "/Audio/Gameplay/failscreen.wav", 1);
						Logger.log("Sounds DictionaryKey.length: " + SoundManager.sounds.keys().length);
					} catch (OutOfMemoryError e) {
						Logger.log("Out Of Memory Exception caught");
						e.printStackTrace();
					}

					GameWorld.loadResultAssets(true);

					world.resultTitle = Assets.RESULT_TITLE;
					world.resultSubtitle = Assets.RESULT_SUBTITLE;
					world.resultFooter = Assets.RESULT_FOOTER;

					world.onLevelFailed();
					SoundManager.playOnce(Constants.SOUND_FAIL);
					world.firstStarImage = Navigator.starOffImage;
					world.thirdStarImage = Navigator.starOffImage;
					world.secondStarImage = Navigator.starOffImage;
					world.nextLevelUnlocked = false;
					world.refreshResult();
					world.screenState = GameWorld.FAILED;

				}

			} else {
				// Truncates the score to a whole number before comparing it with the high score
				// and submitting it.
				LevelState.score = (int) LevelState.score;

				Logger.log("Score: " + LevelState.score);

				// Saves the score only when it is strictly higher than the stored high score.
				if (LevelState.score > Navigator.highScore) {
					int s = (int) LevelState.score;
					Navigator.highScore = s;
					Navigator.saveHighScore(s);
				}
				Assets.submitScore("" + (int) LevelState.score, Navigator.leaderboardId);
				GameWorld.endRun();

				GameWorld.stopGameSounds();

				GameWorld.loadGameOverAssets();
				world.gameOver = true;
				world.paused = false;
				world.countingDown = false;
				world.reviving = false;

				world.menuButton.setImage(Assets.BUTTON_MENU);
				world.shareButton.setImage(Assets.BUTTON_SHARE);
				world.retryButton.setImage(Assets.BUTTON_RETRY);
				world.rateButton.setImage(Assets.BUTTON_RATE);
				world.leaderboardButton.setImage(Assets.BUTTON_LEADERBOARD);
				world.moreGamesButton.setImage(Assets.BUTTON_MORE_GAMES);
				world.soundButton.setImage(Assets.BUTTON_SOUND);
				world.musicButton.setImage(Assets.BUTTON_MUSIC);
				world.settingsButton.setImage(Assets.BUTTON_SETTINGS);
				world.homeButton.setImage(Assets.BUTTON_HOME);
				world.screenState = GameWorld.GAME_OVER;
			}
			// Clears dead once the death is handled, so update() and onCollide() treat the rider
			// as alive for the restart or the result screen.
			dead = false;
		} else if (stateEvent == Constants.INTRO_START) {
			canJump = false;

			if (world.pedalPressed) {
				animator.setState(Constants.BOOST, true, 1);
			} else {
				startIdleState();
			}
			targetSpeed = 7f;
		} else if (stateEvent == Constants.INTRO_LOOK) {
			animator.setState(Constants.INTRO_WAIT, false, -1);
		} else if (stateEvent == Constants.BOOST) {
			if (skidding || world.pedalPressed) {
				animator.setState(stateEvent, true, 1);
			} else {
				Logger.log("Set Direct idle state");
				animator.setState(Constants.RIDE, false, -1);
			}
		} else if (isAirTrickState(stateEvent)) {
			animator.setState(Constants.FALL, false, 1);
		}
	}

	/**
	 * Only LAND counts as a landing state; update() uses this check to avoid restarting a landing
	 * already in progress.
	 */
	private static boolean isLandingState(int state) {
		return state == Constants.LAND;
	}

	private void captureRampPlatform(GameObject platform) {
		platformX = platform.position.x;
		platformY = platform.position.y;
		platformWidth = platform.collisionBox.getWidth();
		platformHeight = platform.collisionBox.getHeight();
	}

	/**
	 * Finds the surface of a slope tile below a screen point. It adds the map offset to get map
	 * coordinates, divides by the 64-pixel tile size and looks up the column height at the x
	 * offset inside the tile. The result's y is the tile's top plus 64 minus that height: tile top
	 * 128 with height 20 gives 172. If the lookup throws, height stays 0 and the tile bottom is
	 * used.
	 */
	private Vector2 findSurfaceY(float fromX, float fromY, boolean checkUp, boolean checkDown) {
		float searchX = fromX;
		float searchY = fromY;

		while (true) {
			int ix = (int) searchX;
			int iy = (int) searchY;
			int atlasX = ix + world.tileMap.offsetX;
			int atlasY = iy + world.tileMap.offsetY;
			int tileX = atlasX / 64;
			int tileY = atlasY / 64;
			int slopeIndex = GameMath.indexOf(Tile.SLOPE_IDS, world.tileMap.tiles[tileY][tileX]);
			if (slopeIndex != -1) {
				int baseX = (atlasX / 64) * 64 - world.tileMap.offsetX;
				int baseY = (atlasY / 64) * 64 - world.tileMap.offsetY;
				int offset = ix - baseX;
				byte height = 0;
				try {
					height = Tile.HEIGHT_MAPS[slopeIndex][offset];
					// A full column means the surface lies in the tile above, an empty one in the tile below
					if (checkUp && height == 63) {
						searchY -= 64f;
						continue;
					}
					if (checkDown && height == 0) {
						searchY += 64f;
						continue;
					}
				} catch (Exception e1) {
					Logger.log("heightMaps[" + slopeIndex + "][" + offset + "]");
					e1.printStackTrace();
				}

				Vector2 surfaceY = new Vector2();
				surfaceY.x = ix;
				surfaceY.y = baseY + 64 - height;
				return surfaceY;
			}

			// Not a slope tile: step one pixel up and look again. The loop only ends once it
			// reaches a slope tile.
			searchX = ix;
			searchY = iy - 1;
		}
	}

	/**
	 * Shifts position.y by half the animation height; update() calls it with 1 and then -1 around
	 * animator.update().
	 */
	private void adjustYByHeight(int sign) {
		position.y += (animator.getHeight() / 2 * sign);
	}

	/**
	 * Temporary pose offset for the current slope. With sign 1 on a left steep slope and a 100×80
	 * box it moves up 50 and right 4; sign -1 reverses the same amounts.
	 */
	private void applyLeanOffset(int sign) {
		if (onLeftSteep) {
			position.y -= (collisionBox.getHeight() * 50) / 100 * sign;
			position.x += (collisionBox.getWidth() * 5) / 100 * sign;
		} else if (onRightSteep) {
			position.y -= (collisionBox.getHeight() * 50) / 100 * sign;
			position.x -= (collisionBox.getWidth() * 12) / 100 * sign;
		} else if (onLeftShallow) {
			position.y -= (collisionBox.getHeight() * 20) / 100 * sign;
			position.x += (collisionBox.getWidth() * 10) / 100 * sign;
		} else if (onRightShallow) {
			position.y -= (collisionBox.getHeight() * 16) / 100 * sign;
			position.x -= (collisionBox.getWidth() * 12) / 100 * sign;
		}
	}

	private static boolean isAirTrickState(int state) {
		return state == Constants.AIR_TRICK_1 || state == Constants.AIR_TRICK_2 || state == Constants.AIR_TRICK_3 || state == Constants.AIR_TRICK_4 || state == Constants.AIR_TRICK_5 || state == Constants.AIR_TRICK_6 || state == Constants.AIR_TRICK_7 || state == Constants.AIR_TRICK_8 || state == Constants.AIR_TRICK_9 || state == Constants.AIR_TRICK_10;
	}

	/**
	 * Extra offset while touching a right-side ramp, scaled by angle: angle -35 gives a 10 pixel
	 * lift. Otherwise, while grounded and alive, the offset depends on tiltAngle 45 or 30.
	 */
	private void applySlopeSlide(int sign) {
		if (hitFromRight) {
			if (angle < 0f) {
				int slide = (int) Math.abs(angle / 3.5f);
				position.y -= (slide * sign);
			} else if (angle > 0f) {
				int slide = (int) Math.abs(angle / 2.5f);
				position.y -= (slide * sign);
			}
		} else if (grounded && !dead) {
			if (tiltAngle == 45) {
				position.x += ((animator.getWidth() * 10) / 100) * sign;
			} else if (tiltAngle == 30) {
				position.y -= ((animator.getHeight() * 9) / 100) * sign;
			}
		}
	}

	private void clearRampFlags() {
		hitFromLeft = false;
		hitFromRight = false;
	}

	/**
	 * Dispatches on the other object's type code and returns false on every path. Contact is
	 * ignored while dead, invulnerable or after the level finishes. Type 311 kills only if its own
	 * onCollide() reports true.
	 */
	@Override
	public final boolean onCollide(GameObject collidable) {
		if (dead || invulnerable || LevelState.finished) {
			return false;
		}

		if (collidable.type == 311) {
			if (collidable.onCollide(this)) {
				die();
			}
			return false;
		}

		// A type 309 ramp counts only when the rider's x is left of the ramp's x; 310 counts from
		// any side. Both copy the platform bounds for the vertical step.
		if (collidable.type == 309 && position.x < collidable.position.x) {
			hitFromLeft = true;
			captureRampPlatform(collidable);
		} else if (collidable.type == 310) {
			hitFromRight = true;
			captureRampPlatform(collidable);
		} else if (collidable.type == 312 || collidable.type == 308) {
			collidable.onCollide(this);
			die();
		} else if (collidable.type == 305 || collidable.type == 306) {
			collidable.onCollide(this);
		} else if (collidable.type == 314 && collidable.onCollide(this)) {
			launch(18, true);
		}
		return false;
	}

	private void startLanding() {
		animator.setState(Constants.LAND, false, 1);
	}

	/**
	 * Works only when grounded in BOOST or RIDE or in an intro state. The intro raises targetSpeed
	 * to 10; elsewhere it adds 2 to speed directly, capped at 13 later in update().
	 */
	public final void startBoost() {
		if (!LevelState.finished) {
			boolean isBoostTrigger = false;

			if (grounded && (animator.currentState == Constants.BOOST || animator.currentState == Constants.RIDE || isIntroState())) {
				isBoostTrigger = true;
			}

			if (isBoostTrigger) {
				if (isIntroState()) {
					targetSpeed = 10f;
				} else {
					speed += 2;
				}
				// INTRO_START and stunt animations are not interrupted, though the speed change
				// above still applies.
				if (animator.currentState != Constants.INTRO_START && !isStuntState()) {
					if (animator.currentState == Constants.INTRO_IDLE || animator.currentState == Constants.INTRO_LOOK || animator.currentState == Constants.INTRO_WAIT) {
						animator.setState(Constants.INTRO_START, false, 1);
					} else {
						// skidding keeps BOOST replaying through onStateEvent() for up to 60
						// ticks.
						skidding = true;
						skidTimer = 0;
						animator.setState(Constants.BOOST, false, 1);
					}
				}
			}

		}
	}

	/**
	 * Steps run in a fixed order: horizontal move and wall deaths, vertical move and landing,
	 * slope contact, horizontal scroll, vertical camera, speed easing, body tilt, timers and
	 * sounds, bone rotation, then the animator step with pose offsets. Ramp flags from onCollide()
	 * are consumed and cleared within the call.
	 */
	@Override
	public final void update() {
		// Horizontal velocity follows the slope: speed 10 on a 45 degree tile gives about 7.07.
		velocity.x = speed * GameMath.cosDegrees(tiltAngle);

		horizontalMotion: {
			// After the finish the rider coasts at targetSpeed 5. Once its left edge passes 120%
			// of the screen width it stops, and the result screen is built on a tick with no popup
			// showing. break skips the wall checks and the x move either way.
			if (LevelState.finished) {
				targetSpeed = 5f;
				if (position.x - animator.getWidth() / 2 > Navigator.percentOfWidth(120f)) {
					speed = 0f;
					boolean popupShowing = world.activePopup != null && world.activePopup.isShowing()
							|| world.pendingPopup != null && world.pendingPopup.isShowing();
					if (!popupShowing) {
						// Level finished: award stars and store the progress
						world.onLevelFinished();
						world.starCount = 0;
						world.nextLevelUnlocked = false;
						world.levelRunning = false;
						GameWorld.stopGameSounds();
						GameWorld.loadResultAssets(false);
						try {
							SoundManager.load(Constants.SOUND_STAR, 100, "/Audio/Gameplay/star.wav", 1);
							SoundManager.load(Constants.SOUND_THREE_STARS, 100, "/Audio/Gameplay/3stars.wav", 1);
							Logger.log("Sounds DictionaryKey.length: " + SoundManager.sounds.keys().length);
						} catch (OutOfMemoryError e) {
							Logger.log("Out Of Memory Exception caught");
							e.printStackTrace();
						}
						world.resultTitle = Assets.RESULT_TITLE;
						world.resultSubtitle = Assets.RESULT_SUBTITLE;
						world.resultFooter = Assets.RESULT_FOOTER;
						// Stars: one for collecting every collectible, one for at least 70%
						// progress, one for ending with exactly 6 lives.
						if (LevelState.collected == LevelState.collectibleCount) {
							world.firstStarEarned = true;
							world.starCount++;
						} else {
							world.firstStarEarned = false;
							world.firstStarImage = Navigator.starOffImage;
						}
						if (Navigator.percentage(LevelState.progressDone, LevelState.progressTotal) >= 70) {
							world.secondStarEarned = true;
							world.starCount++;
						} else {
							world.secondStarEarned = false;
							world.secondStarImage = Navigator.starOffImage;
						}
						if (LevelState.lives == 6) {
							world.thirdStarEarned = true;
							world.starCount++;
						} else {
							world.thirdStarEarned = false;
							world.thirdStarImage = Navigator.starOffImage;
						}
						world.resultTimer = 0;
						Logger.log("Stars: " + world.starCount);
						Logger.log("making Changes In Persistant Data");
						// progress holds one digit character per level. A result of 0 stars is
						// written as 5. The stored digit is replaced when it is 4 or 5 or lower
						// than the new count. Adding 48 turns the digit into its ASCII character,
						// so 2 stars becomes '2'.
						int savedStars = Integer.parseInt("" + LevelState.progress.charAt(LevelState.levelIndex));
						int stars = world.starCount;
						if (stars == 0) {
							stars = 5;
						}
						if (savedStars == 4 || savedStars == 5 || savedStars < world.starCount) {
							stars += 48;
							char starChar = (char) stars;
							LevelState.progress.setCharAt(LevelState.levelIndex, starChar);
						}
						// Unlocks up to two following levels still marked '0' by writing '4',
						// within index 40. progress is saved in groups of 10 keyed "s" plus index
						// / 10, so from level 9 unlocking level 10 also saves group "s1".
						if (LevelState.levelIndex + 1 <= 40 && LevelState.progress.charAt(LevelState.levelIndex + 1) == '0') {
							LevelState.progress.setCharAt(LevelState.levelIndex + 1, '4');
							if (LevelState.levelIndex / 10 != (LevelState.levelIndex + 1) / 10) {
								Storage.save("s" + (LevelState.levelIndex + 1) / 10, GameWorld.progressSegment(LevelState.levelIndex + 1));
							}
						}
						if (LevelState.levelIndex + 2 <= 40 && LevelState.progress.charAt(LevelState.levelIndex + 2) == '0') {
							LevelState.progress.setCharAt(LevelState.levelIndex + 2, '4');
							if (LevelState.levelIndex / 10 != (LevelState.levelIndex + 2) / 10) {
								Storage.save("s" + (LevelState.levelIndex + 2) / 10, GameWorld.progressSegment(LevelState.levelIndex + 2));
							}
						}
						Storage.save("s" + LevelState.levelIndex / 10, GameWorld.progressSegment(LevelState.levelIndex));
						// The next level counts as unlocked unless this is level 40 and the next
						// entry is still '0'.
						if (LevelState.levelIndex != 40 && LevelState.progress.charAt(LevelState.levelIndex + 1) == '0') {
							world.nextLevelUnlocked = false;
						} else {
							world.nextLevelUnlocked = true;
						}
						world.refreshResult();
						world.screenState = GameWorld.COMPLETE;
					}
					break horizontalMotion;
				}
			}

			// Probes at the box's right edge, a quarter of the box height below center. Spikes and
			// hazard tiles kill only if that point is below the tile's top. Walls and barriers
			// kill only while speed is positive.
			Tile frontTile = world.tileMap.getTile(collisionBox.right, position.y + collisionBox.getHeight() / 4);
			if (frontTile != null) {
				if (Tile.isSpike(frontTile)) {
					if (position.y + collisionBox.getHeight() / 4 > frontTile.position.y) {
						die();
					}
				} else if (!Tile.isWall(frontTile) && !Tile.isBarrier(frontTile) || !(speed > 0f)) {
					if (GameMath.contains(Tile.HAZARD_IDS, frontTile.id) && position.y + collisionBox.getHeight() / 4 > frontTile.position.y) {
						die();
					}
				} else {
					die();
				}
			}
			// A wall at the bottom-right corner kills regardless of speed.
			Tile cornerTile = world.tileMap.findTile(collisionBox.right, collisionBox.bottom);
			if (cornerTile != null && Tile.isWall(cornerTile)) {
				die();
			}
			position.x += velocity.x;
		}

		verticalMotion: {
			// Skipped only when the level is finished and the box's left edge is past the screen
			// width.
			if (!LevelState.finished || collisionBox.left <= Display.width) {
				// Gravity is 0.15 per tick while an air trick falls and 0.45 otherwise; falling
				// speed is capped at 12.
				if ((isAirTrickState(animator.currentState)) && velocity.y >= 0) {
					velocity.y = velocity.y + 0.14999999f;
				} else {
					velocity.y = velocity.y + 0.45f;
				}

				if (velocity.y > 12) {
					velocity.y = 12;
				}
				// A dead rider falls with no tile checks.
				if (dead) {
					position.y = position.y + velocity.y;
				} else {
					probeTile = world.tileMap.getTile(position.x, collisionBox.bottom + velocity.y / 2);
					if (grounded)
						launched = false;
					float middleY;
					// The box bottom must be above a line a third of the platform height above its
					// center to land on top; lower than that means the rider hit the side and
					// dies. Landing needs velocity.y > 0 and places the bottom one pixel into the
					// top.
					if (hitFromLeft) {
						middleY = position.y + collisionBox.getHeight() / 2;
						float boostThreshold = (platformY - (platformHeight / 3));
						if (middleY < boostThreshold) {
							float platformTopY = platformY - platformHeight / 2 - collisionBox.getHeight() / 2 + 1;
							if (velocity.y > 0) {
								grounded = true;
								angle = 0f;

								if (!isStuntState()) {
									startRandomStunt();
								}
								position.y = platformTopY;
								break verticalMotion;
							}
						} else {
							die();
						}
					}

					// Right-side ramp. RampCurve.heightAt() gives the curve height at x from the
					// ramp's left edge, or -1 off the curve. The surface y is the platform bottom
					// minus that height. The rider snaps when at or below it or past the ramp
					// center, and tilts to the heights under the box's two edges.
					if (hitFromRight) {
						middleY = position.y + collisionBox.getHeight() / 2;
						if (middleY < platformY) {
							if (position.x > (platformX - platformWidth / 2) && velocity.y > 0) {
								float platformSurfaceY = RampCurve.heightAt(position.x, (platformX - platformWidth / 2));
								if (platformSurfaceY != -1) {
									float gapY = platformY + platformHeight / 2;
									gapY -= platformSurfaceY;
									float platformTopY = gapY - collisionBox.getHeight() / 2 + 1;
									if (position.y >= platformTopY || position.x > platformX) {
										position.y = platformTopY;
										grounded = true;
										float rightX = position.x + collisionBox.getWidth() / 2;
										float leftX = position.x - collisionBox.getWidth() / 2;
										float rightY = RampCurve.heightAt((position.x + collisionBox.getWidth() / 2), (platformX - platformWidth / 2));
										float leftY = RampCurve.heightAt((position.x - collisionBox.getWidth() / 2), (platformX - platformWidth / 2));
										if (rightY != -1 && leftY != -1) {
											float diffY = rightY - leftY;
											float diffX = rightX - leftX;

											if (diffX != 0) {
												float angleDeg = GameMath.slopeAngle(diffX, diffY);

												if (diffY < 0) {
													angleDeg = -angleDeg;
												}
												angle = -angleDeg;
											}
										}
										break verticalMotion;
									}
								}
							}
						} else if (position.x < platformX) {
							die();
						}

					}

					// Tile id 461 marks the rider grounded while still letting it move by
					// velocity.y.
					if (probeTile != null && probeTile.id == 461 && velocity.y > 0) {
						grounded = true;
						position.y = position.y + velocity.y;
					} else if (Tile.isEmpty(probeTile)) {
						grounded = false;
						// Dies once the box's top edge is below the screen bottom.
						if (collisionBox.top > Display.height) {
							die();
						}
						if (animator.currentState == Constants.JUMP && velocity.y > 2 && !isIntroState()) {
							animator.setState(Constants.FALL, false, 1);
						} else if (!isAirTrickState(animator.currentState) && !isIntroState() && animator.currentState != Constants.JUMP && animator.currentState != Constants.FALL && !dead) {
							animator.setState(Constants.FALL, false, 1);
						}
						// Air tricks that are not rising keep their height: velocity still builds
						// up, but position.y stays put.
						if (isAirTrickState(animator.currentState) && velocity.y >= 0) {

						} else {
							position.y = position.y + velocity.y;
						}
					} else if (Tile.isSlope(probeTile) || Tile.isSlopeEdge(probeTile)) {
						position.y = position.y + velocity.y;
					} else if (GameMath.contains(Tile.GROUND_IDS, probeTile.id)) {
						if (!isLandingState(animator.currentState) && animator.currentState != Constants.RIDE && animator.currentState != Constants.FINISH && !isIntroState() && animator.currentState != Constants.DEATH) {
							if (!grounded && !isIntroState()) {
								// A landing keeps speed scaled by the cosine of the body angle:
								// landing at -20 degrees keeps about 94%.
								speed *= GameMath.cosDegrees(angle);
								startLanding();
							} else if (!isLandingState(animator.currentState) && LevelState.finished) {
								animator.setState(Constants.FINISH, false, -1);
							} else if (!isLandingState(animator.currentState) && !isIntroState()) {
								startIdleState();
							}
						}
						if (!grounded && velocity.y > 0 && animator.currentState == Constants.JUMP) {
							speed *= GameMath.cosDegrees(angle);
							startLanding();
						}
						angle = 0f;
						grounded = true;
						fallLocked = false;
						collisionBox.refresh(this, boundsPaddingX, boundsPaddingY);
						// Snaps the center 45% of the box height above the tile top, so the box
						// sits slightly into the ground.
						position.y = probeTile.position.y - collisionBox.getHeight() * 45 / 100;
					} else if (Tile.isRail(probeTile) || Tile.isGrindSurface(probeTile)) {
						grounded = true;
						fallLocked = false;
						if (!isStuntState()) {
							startRandomStunt();
						}
						// Rails and grind surfaces hold the center exactly half a box above the
						// tile top and start a random stunt unless one is playing.
						position.y = probeTile.position.y - collisionBox.getHeight() / 2;
					} else if (Tile.isPassThrough(probeTile)) {
						position.y = position.y + velocity.y;
					}
					collisionBox.refresh(this, boundsPaddingX, boundsPaddingY);
				}
			}
		}

		groundContact: {
			if (!dead) {
				// Slope state is rebuilt from scratch each live tick.
				tiltAngle = 0;
				landed = false;
				onLeftSteep = false;
				onRightSteep = false;
				onLeftShallow = false;
				onRightShallow = false;
				collisionBox.refresh(this, boundsPaddingX, boundsPaddingY);
				belowTile = world.tileMap.getTile(position.x, collisionBox.bottom - 1);

				if (belowTile != null) {
					if (Tile.isSlope(belowTile) || Tile.isSlopeEdge(belowTile)) {
						// Left steep tiles search upward past full columns and right steep tiles
						// (not ramp ends) search downward past empty ones; see findSurfaceY().
						boolean fixRight = false;
						boolean fixLeft = false;
						if (Tile.isLeftSteep(belowTile)) {
							fixLeft = true;
						} else if (Tile.isRightSteep(belowTile) && !Tile.isRampEnd(belowTile)) {
							tiltAngle = 45;
							onRightSteep = true;
							fixRight = true;
						}
						Vector2 surfaceData = findSurfaceY(position.x, collisionBox.bottom - 1, fixLeft, fixRight);
						// Snaps only when the rider has sunk below the surface. A rising rider is
						// placed on it but leaves the block before being marked grounded.
						if (position.y > (surfaceData.y - animator.getHeight() / 2)) {
							if (!dead) {
								position.y = surfaceData.y - animator.getHeight() / 2;
								if (velocity.y < 0) {
									break groundContact;
								} else {
									landed = true;

									if (Tile.isLeftSteep(belowTile)) {
										tiltAngle = -45;
										onLeftSteep = true;
										startLeftSlopePose();
									} else if (Tile.isRightSteep(belowTile)) {
										tiltAngle = 45;
										onRightSteep = true;
										startRightSlopePose();
									} else if (Tile.isLeftShallow(belowTile)) {
										tiltAngle = -30;
										onLeftShallow = true;
										startLeftSlopePose();
									} else if (Tile.isRightShallow(belowTile)) {
										tiltAngle = 30;
										onRightShallow = true;
										startRightSlopePose();
									} else {
										if (!grounded) {
											startLanding();

										} else if (!isLandingState(animator.currentState)) {
											startIdleState();
										}

									}
								}
							}
							if (dead) {
								position.y = surfaceData.y - animator.getHeight() / 2;
							}
							launched = false;
							grounded = true;
							fallLocked = false;
							// Rises and drops override tiltAngle by tile kind, then push the rider
							// down by 10, 11 or 3 percent of the animation height.
							if (Tile.isGentleRise(belowTile)) {
								tiltAngle = 30;
							} else if (Tile.isSteepRise(belowTile)) {
								tiltAngle = 45;

							} else if (Tile.isGentleDrop(belowTile)) {
								tiltAngle = -30;

							} else if (GameMath.contains(Tile.LEFT_STEEP_IDS, belowTile.id)) {
								tiltAngle = -45;
							}

							if (Tile.isGentleRise(belowTile)) {
								position.y = position.y + (Navigator.percentOf(10, animator.getHeight()));
							} else if (Tile.isSteepRise(belowTile)) {
								position.y = position.y + (Navigator.percentOf(11, animator.getHeight()));

							} else if (Tile.isGentleDrop(belowTile)) {
								position.y = position.y + (Navigator.percentOf(3, animator.getHeight()));

							}

						}
					}
				}
			}
		}

		scrollDeltaX = 0;
		if (!LevelState.finished) {
			// Scrolls right while the map has width left. Parallax moves at speed / 1.5
			// horizontally and half that vertically: speed 9 gives 6 and 3. At x 300 with maxX
			// 256, the map scrolls 44 and x returns to 256.
			if (position.x > maxX && world.tileMap.offsetX < world.tileMap.mapWidth - Display.width) {
				int parallaxX = (int) (speed / 1.5f);
				int parallaxY = parallaxX / 2;
				if ((int) (speed) != 0) {
					world.parallax.scroll(parallaxX, parallaxY);
				}

				scrollDeltaX = (int) (position.x - maxX);
				position.x = maxX;
				world.tileMap.scroll(scrollDeltaX, 0f);
			} else if (position.x < minX && world.tileMap.offsetX > 0 && (int) speed != 0) {
				int parallaxX = (int) speed / 2;
				int parallaxY = parallaxX / 2;
				if ((int) (speed) != 0) {
					world.parallax.scroll(parallaxX, parallaxY);
				}
				scrollDeltaX = (int) (position.x - minX);
				position.x = minX;
				world.tileMap.scroll(scrollDeltaX, 0f);
			}
		}

		cameraOffsetY = 0;

		if (!dead) {
			{
				slideBoxWidth = Navigator.percentOfHeight(50f);
				slideBoxHeight = Navigator.percentOfHeight(60f);

				currentBoxHeight = (int) (GameMath.lerp(currentBoxHeight, slideBoxHeight, 1f));
				currentBoxWidth = (int) (GameMath.lerp(currentBoxWidth, slideBoxWidth, 1f));

				// Scrolls down only while the map has height left below; both branches move the
				// map and parallax by the overshoot and pin the rider to the window edge.
				if (position.y > currentBoxHeight && world.tileMap.offsetY < world.tileMap.mapHeight - Display.height) {

					cameraOffsetY = (int) (position.y - currentBoxHeight);
					position.y = currentBoxHeight;
					world.parallax.scrollVertical(cameraOffsetY);
					world.tileMap.scroll(0f, cameraOffsetY);
				} else if (position.y < currentBoxWidth) {

					cameraOffsetY = (int) (position.y - currentBoxWidth);
					position.y = currentBoxWidth;
					world.parallax.scrollVertical(cameraOffsetY);
					world.tileMap.scroll(0f, cameraOffsetY);
				}
			}
		}

		if (!dead) {

			if (world.pedalPressed) {
				pedalFrames++;
			} else {
				pedalFrames = 0;
			}

			// Holding the pedal fires startBoost once every 7 frames.
			if (pedalFrames > 6) {
				startBoost();
				pedalFrames = 0;
			}

			// Easing factor: 0.15 in the intro, 0.01 in the air, 0.03 on flat or downward ground.
			if (isIntroState()) {
				frictionRate = 0.15f;
			} else if (!grounded) {
				frictionRate = 0.01f;
			} else if (tiltAngle <= 0) {
				frictionRate = 0.03f;
			}
			if (!isIntroState() && !LevelState.finished) {
				targetSpeed = 7f;
			}
			// Landing animations bleed 0.05 speed per tick before the easing.
			if (isLandingState(animator.currentState)) {
				speed -= 0.05f;
			}

			speed = GameMath.lerp(speed, targetSpeed, frictionRate);
			if (speed > 13) {
				speed = 13;
			}
		}

		// Runs after position and speed are final for the tick, so the tilt matches this tick's
		// ground contact.
		updateSlopeMotion();

		if (skidding) {
			skidTimer++;
			if (skidTimer > 60) {
				skidding = false;
				skidTimer = 0;
			}
		}

		if (animator.currentState == Constants.INTRO_IDLE) {
			idleTimer++;
			if (idleTimer > 120) {
				idleTimer = 0;

				animator.setState(Constants.INTRO_LOOK, false, 1);
			}
		}

		if (invulnerable) {
			stateTimer++;
			if (stateTimer > invulnerableDuration * 60) {
				invulnerable = false;
				stateTimer = 0;
			}
		}

		// Trail effect and sound while sliding or doing a stunt
		if (isSliding() || isStuntState()) {
			// The trail is placed and angled only when it is inactive, so it keeps the position
			// from the moment it started.
			TrailEffect trailEffect = world.scene.trailEffect;
			if (!trailEffect.active) {
				trailEffect.active = true;
				trailEffect.position.set(position.x, position.y + Navigator.percentOfHeight(2.08f));
				trailEffect.setAngle(tiltAngle);
			}
			SoundManager.play(Constants.SOUND_SLIDE);
		} else {
			if (SoundManager.isPlaying(Constants.SOUND_SLIDE)) {
				SoundManager.stop(Constants.SOUND_SLIDE);
			}
		}
		if (!isAirTrickState(animator.currentState)) {
			SoundManager.stop(Constants.SOUND_AIR_TRICK);
		}
		if (animator.currentState == Constants.INTRO_WAIT) {
			SoundManager.play(Constants.SOUND_INTRO_LOOP);
		} else {
			if (SoundManager.isPlaying(Constants.SOUND_INTRO_LOOP)) {
				SoundManager.stop(Constants.SOUND_INTRO_LOOP);
			}
		}
		// Turn the bones with the horizontal velocity
		armAngle -= 2.2f * ((int) velocity.x);
		legAngle -= 2.2f * ((int) velocity.x);
		if (armAngle < -360f) {
			armAngle = 0f;
		}
		if (legAngle < -360f) {
			legAngle = 0f;
		}

		if (((int) velocity.x) == 0) {
			backBone.setRotation(0);
			frontBone.setRotation(0);
		}
		backBone.setRotation(armAngle);
		frontBone.setRotation(legAngle);

		collisionBox.refresh(this, boundsPaddingX, boundsPaddingY);

		// Offsets are applied before animator.update() and removed afterward in reverse order with
		// the same flags and sizes, so only the animator sees the shifted position.
		applySlopeSlide(1);
		adjustYByHeight(1);
		applyLeanOffset(1);
		animator.update();
		applyLeanOffset(-1);
		adjustYByHeight(-1);
		applySlopeSlide(-1);

		// Ramp contact must be reported again by onCollide() on every tick.
		clearRampFlags();
	}

	/**
	 * Picks one of three left-slope poses at random, but only if none is playing, so the pose is
	 * not restarted every tick on the slope.
	 */
	private void startLeftSlopePose() {
		int state = animator.currentState;
		if (!(state == Constants.SLOPE_LEFT_1 || state == Constants.SLOPE_LEFT_2 || state == Constants.SLOPE_LEFT_3)) {
			switch (ThreadUtils.randomInt(3)) {
				case 0: {
					animator.setState(Constants.SLOPE_LEFT_1, false, -1);
					break;
				}
				case 1: {
					animator.setState(Constants.SLOPE_LEFT_2, false, -1);
					break;
				}
				case 2: {
					animator.setState(Constants.SLOPE_LEFT_3, false, -1);
					break;
				}
			}
		}
	}

	/**
	 * Same as the left case with four right-slope poses.
	 */
	private void startRightSlopePose() {
		int state = animator.currentState;
		if (!(state == Constants.SLOPE_RIGHT_1 || state == Constants.SLOPE_RIGHT_2 || state == Constants.SLOPE_RIGHT_3 || state == Constants.SLOPE_RIGHT_4)) {
			switch (ThreadUtils.randomInt(4)) {
				case 0: {
					animator.setState(Constants.SLOPE_RIGHT_1, false, -1);
					break;
				}
				case 1: {
					animator.setState(Constants.SLOPE_RIGHT_2, false, -1);
					break;
				}
				case 2: {
					animator.setState(Constants.SLOPE_RIGHT_3, false, -1);
					break;
				}
				case 3: {
					animator.setState(Constants.SLOPE_RIGHT_4, false, -1);
					break;
				}
			}
		}
	}

	/**
	 * Chooses one of six looping stunt animations; callers check isStuntState() first so a running
	 * stunt is not replaced.
	 */
	private void startRandomStunt() {
		switch (ThreadUtils.randomInt(6)) {
			case 0: {
				animator.setState(Constants.STUNT_1, false, -1);
				break;
			}
			case 1: {
				animator.setState(Constants.STUNT_2, false, -1);
				break;
			}
			case 2: {
				animator.setState(Constants.STUNT_3, false, -1);
				break;
			}
			case 3: {
				animator.setState(Constants.STUNT_4, false, -1);
				break;
			}
			case 4: {
				animator.setState(Constants.STUNT_5, false, -1);
				break;
			}
			case 5: {
				animator.setState(Constants.STUNT_6, false, -1);
				break;
			}
		}
	}

	@Override
	public final void render(PolygonSpriteBatch polygonSpriteBatch) {

		if (angle > 360f || angle < -360f) {
			angle = 0;
		}
		// Spine rotation runs opposite to angle.
		rotation = -angle;
		SkeletonResource.draw(polygonSpriteBatch, animator.resource.skeleton);
	}

	/**
	 * Does not interrupt RIDE, BOOST or a slope pose.
	 */
	private void startIdleState() {
		if (animator.currentState != Constants.RIDE && animator.currentState != Constants.BOOST && !isSliding()) {
			animator.setState(Constants.RIDE, false, -1);
		}
	}

	public final boolean isIntroState() {
		return animator.currentState == Constants.INTRO_IDLE || animator.currentState == Constants.INTRO_START || animator.currentState == Constants.INTRO_LOOK || animator.currentState == Constants.INTRO_WAIT;
	}

	/**
	 * Does nothing once the animator is in DEATH, so several deadly hits in one tick count once.
	 * It halves speed and stops vertical motion, then the DEATH state event later leads to
	 * onStateEvent().
	 */
	private void die() {
		if (animator.currentState != Constants.DEATH) {
			Logger.log("Death");
			velocity.y = 0;
			dead = true;
			stateTimer = 0;
			speed /= 2f;
			angle = 0f;
			animator.setState(Constants.DEATH, false, 1);
			SoundManager.play(Constants.SOUND_DEATH);
			ThreadUtils.playerDied();
		}
	}

	/**
	 * Puts the rider back in INTRO_IDLE with zero speed, all input flags cleared and a small
	 * downward velocity. The camera window and maxX return to their normal sizes.
	 */
	public final void reset() {
		velocity.y = 3f;
		targetSpeed = 0f;
		speed = targetSpeed;

		angle = 0f;
		world.slowMotion = false;
		idleTimer = 0;
		this.pedalFrames = 0;
		clearRampFlags();
		canJump = true;
		landed = false;
		grounded = false;
		fallLocked = false;
		launched = false;
		invulnerable = false;
		world.jumpRequested = false;

		SoundManager.stopAll();
		dead = false;
		world.jumpRequested = false;
		world.pedalPressed = false;
		world.jumpHeld = false;

		Parallax parallax = world.parallax;
		// Aligns the first parallax layer's bottom with the screen bottom and the next layer's
		// bottom with the first layer's bottom.
		parallax.y = Display.height - parallax.height;
		if (parallax.next != null) {
			parallax.next.y = parallax.y + parallax.height - parallax.next.height;
		}

		animator.setState(Constants.INTRO_IDLE, false, 1);
		GameWorld.onPlayerReset();

		maxX = Navigator.percentOfWidth(20f);
		slideBoxWidth = normalBoxWidth;
		slideBoxHeight = normalBoxHeight;
		currentBoxHeight = normalBoxHeight;
		currentBoxWidth = normalBoxWidth;
		stateTimer = 0;
	}

	public final boolean isSliding() {
		return onLeftSteep || onRightSteep || onRightShallow || onLeftShallow;
	}

	public final boolean isStuntState() {
		return animator.currentState == Constants.STUNT_1 || animator.currentState == Constants.STUNT_2 || animator.currentState == Constants.STUNT_3 || animator.currentState == Constants.STUNT_4 || animator.currentState == Constants.STUNT_5 || animator.currentState == Constants.STUNT_6;
	}

	/**
	 * Sets the body angle. Skipped while dead or touching a ramp, because the ramp code sets the
	 * angle itself.
	 */
	private void updateSlopeMotion() {

		if (dead || hitFromLeft || hitFromRight) {
			return;
		}

		// Falling after a launch rotates the body 0.3 degrees per tick in jumpDirection.
		if (!grounded && launched && velocity.y >= 0) {
			if (!dead) {
				if (jumpPhase == -1)
					jumpPhase = 1;
				if (jumpPhase == 0) {
					jumpDirection = -1;
					jumpPhase = -2;
				} else if (jumpPhase == 1) {
					jumpDirection = 1;
					jumpPhase = -2;
				}
				angle += 0.3f * jumpDirection;
			}
		} else {
			jumpPhase = -1;
			jumpDirection = 1;

			if (!launched) {
				angle = 0f;
				if (animator.currentState == Constants.JUMP || isAirTrickState(animator.currentState) || !grounded) {
					// do nothing
				} else {
					// On a slope the flag overrides the angle to ±90 or ±50. The 5 degree easing
					// only applies when the rider landed on a ±30 tile without a flag set.
					if (isSliding() || landed) {
						angle = tiltAngle;
						if (angle == -30) {
							angle += 5f;
						} else if (angle == 30) {
							angle -= 5f;
						}

						if (onLeftSteep) {
							angle = -90f;
						} else if (onRightSteep) {
							angle = 90f;
						} else if (onLeftShallow) {
							angle = -50f;
						} else if (onRightShallow) {
							angle = 50f;
						}
					} else {
						// Sample the ground ahead of and behind the rider and tilt to match
						collisionBox.refresh(this, boundsPaddingX, boundsPaddingY);

						// Back and front probe distances are percentages of the box width from
						// center, chosen by tiltAngle: the default is 30 and 30, and 45 gives 60
						// behind and 0 ahead.
						int backProbePercent = 30;
						if (tiltAngle == -45) {
							backProbePercent = 10;
						} else if (tiltAngle == 45) {
							backProbePercent = 60;
						} else if (tiltAngle == -30) {
							backProbePercent = 35;
						} else if (tiltAngle == 30) {
							backProbePercent = 60;
						}

						float startX = position.x;
						startX -= Navigator.percentOf(backProbePercent, collisionBox.getWidth());
						float startY = (position.y - (collisionBox.getHeight() / 2));

						int frontProbePercent = 30;
						if (tiltAngle == -45) {
							frontProbePercent = 60;
						} else if (tiltAngle == 45) {
							frontProbePercent = 0;
						} else if (tiltAngle == -30) {
							frontProbePercent = 50;
						} else if (tiltAngle == 30) {
							frontProbePercent = 10;
						}

						float endX = position.x;
						endX += Navigator.percentOf(frontProbePercent, collisionBox.getWidth());
						float endY = (position.y - (collisionBox.getHeight() / 2));

						Vector2 startPoint = new Vector2();
						Vector2 endPoint = new Vector2();
						boolean start = false;
						boolean end = false;

						// Walks down from the box top in 64-pixel steps to the first non-empty
						// tile. It gives up below Display.height / scale, on a flagged slope tile,
						// on a pass-through or decoration tile, or when no surface is found.
						do {
							if (!Tile.isEmpty(world.tileMap.getTile(startX, startY))) {
								Tile tempTile = world.tileMap.getTile(startX, startY);
								if (tempTile != null && (Tile.isRightShallow(tempTile) || Tile.isLeftShallow(tempTile) || Tile.isRightSteep(tempTile) || Tile.isLeftSteep(tempTile))) {
									return;
								}

								if (tempTile != null && Tile.isSlope(tempTile)) {
									startPoint = findSlopeSurface(startX, startY);
									if (startPoint == null) {
										return;
									}
									start = true;
								} else {
									if (Tile.isEmpty(tempTile) || Tile.isPassThrough(tempTile) || Tile.isDecoration(tempTile)) {
										return;
									}
									if (tempTile != null) {
										startPoint.set(startX, tempTile.position.y);
									}
								}
								break;
							} else {
								startY += 64f;
								if (startY > (Display.height / GameWorld.scale)) {
									return;
								}
							}
						} while (true);

						do {
							if (!Tile.isEmpty(world.tileMap.getTile(endX, endY))) {
								Tile tempTile = world.tileMap.getTile(endX, endY);
								if (tempTile != null && (Tile.isRightShallow(tempTile) || Tile.isLeftShallow(tempTile) || Tile.isRightSteep(tempTile) || Tile.isLeftSteep(tempTile))) {
									return;
								}
								if (tempTile != null && Tile.isSlope(tempTile)) {
									endPoint = findSlopeSurface(endX, endY);
									if (endPoint == null) {
										return;
									}
									end = true;
								} else {
									if (Tile.isEmpty(tempTile) || Tile.isPassThrough(tempTile) || Tile.isDecoration(tempTile)) {
										return;
									}
									if (tempTile != null && !Tile.isPassThrough(tempTile)) {
										endPoint.set(endX, tempTile.position.y);
									}
								}
								break;
							} else {
								endY += 64f;
								if (endY > (Display.height / GameWorld.scale)) {
									return;
								}
							}
						} while (true);

						// At least one probe must have landed on a slope tile; otherwise angle
						// stays at the 0 set above.
						if (!end && !start) {
							return;
						}
						// The deltas run from the front point to the back point. For example, back
						// (70, 200) and front (130, 180) give xDelta -60 and yDelta 20.
						float yDelta = startPoint.y - endPoint.y;
						float xDelta = startPoint.x - endPoint.x;

						if (xDelta != 0) {
							float ang = GameMath.slopeAngle(xDelta, yDelta);
							if (yDelta < 0) {
								ang = -ang;
							}
							angle = -ang;
						}

					}
				}
			}
		}
	}

	/**
	 * Reads the surface height once at the given point without stepping, using the same
	 * map-coordinate math as findSurfaceY(). It returns null when the tile is not a slope, and
	 * updateSlopeMotion() then leaves the angle at 0.
	 */
	private Vector2 findSlopeSurface(float fromX, float fromY) {

		int ix = (int) fromX;
		int iy = (int) fromY;

		int atlasX = ix + world.tileMap.offsetX;
		int atlasY = iy + world.tileMap.offsetY;
		int tileX = atlasX / 64;
		int tileY = atlasY / 64;
		int slopeIndex = GameMath.indexOf(Tile.SLOPE_IDS, world.tileMap.tiles[tileY][tileX]);

		Vector2 surfaceY = null;

		if (slopeIndex != -1) {
			int baseX = (atlasX / 64) * 64 - world.tileMap.offsetX;
			int baseY = (atlasY / 64) * 64 - world.tileMap.offsetY;
			int offset = ix - baseX;
			byte height = 0;

			try {
				height = Tile.HEIGHT_MAPS[slopeIndex][offset];
			} catch (Exception e1) {
				Logger.log("HeightMaps[" + slopeIndex + "][" + offset + "]");
				e1.printStackTrace();
			}

			surfaceY = new Vector2();
			surfaceY.x = ix;
			surfaceY.y = baseY + 64 - height;
		} else {
			Logger.log("sloping tile index not found");
		}

		return surfaceY;
	}

}
