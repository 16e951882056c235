/*
 * Holds the game's shared state as static fields: the current sex, mode and level choices, scores,
 * a sound switch, and tuning values for ball, player and arena. Groups of int constants name the
 * allowed values of those choices and of player states and sound kinds. Two plain data holders,
 * PlayerInfo and BallInfo, carry the per-frame position and speed of a player and of the ball.
 */
package com.caldario.vollyball2;

import org.cocos2d.transitions.FadeTransition;
import org.cocos2d.transitions.JumpZoomTransition;
import org.cocos2d.transitions.RotoZoomTransition;

public class Global
{
	/**
	 * One static reference, so whatever assigns it replaces it for every reader.
	 */
	public  static BeachVolleyBall g_Activity;
    
	/**
	 * Each constant group is a nested class holding only static final ints, so its values are read
	 * as compile-time constants, for example PLAYER_STATE.PLAYER_JUMP as 3.
	 */
	class PLAYER_SEX
	{
		static final int FEMALE_PLAYER = 1;
		static final int MAN_PLAYER = 0;
	}
	
	class GAME_MODE
	{
		static final int DEMO_MODE = 0;
		static final int TOUCH_MODE = 1;
		static final int TILT_MODE = 2;
	}
	
	class GAME_LEVEL
	{
		static final int EASY_LEVEL = 0;
		static final int MEDIUM_LEVEL = 1;
		static final int HARD_LEVEL = 2;
	}
	
	class DECIDE_MODE
	{
		static final int HIT_DECIDE = 0;
		static final int MOVE_DECIDE = 1;
	}
	
	class PLAYER_STATE
	{
		static final int PLAYER_READY = 0;
		static final int PLAYER_STAND = 1;
		static final int PLAYER_WALK = 2;
		static final int PLAYER_JUMP = 3;
		static final int PLAYER_SERVE = 4;
		static final int PLAYER_HAPPY = 5;
		static final int PLAYER_CRY = 6;
	}
	
	class SOUND_TYPE
	{
		static final int MISS_SOUND = 0;
		static final int WHISTLE_SOUND = 1;
		static final int HIT_SOUND = 2;
		static final int SCORE_SOUND = 3;
		static final int FEMALE_SOUND = 4;
		static final int MALE_SOUND = 5;
		static final int END_SOUND= 6;
	}
	
	/**
	 * These statics and the uninitialized tuning floats below start at 0 or false until assigned.
	 */
	static int g_nPlayerSex;
	static int g_nGameMode;
	static int g_nGameLevel;
	
	static int g_nBestScore;
	static int g_nGameScore;
	static int g_nGameCount;
	static boolean g_bSoundFlag;
	
	static float BALL_SPEED_EASY;
	static float BALL_SPEED_MEDIUM;
	static float BALL_SPEED_HARD;
	
	static float PLAYER_WALK_SPEED_DEMO;
	static float PLAYER_WALK_SPEED_EASY;
	static float PLAYER_WALK_SPEED_MEDIUM;
	static float PLAYER_WALK_SPEED_HARD;
	static float PLAYER_JUMP_SPEED;
	
	static float PLAYER_DISTANCE;
	static float JUMP_ABLE_Z;
	
	static float BACKGROUND_MOVE_SPEED;
	
	static float ARENA_WIDTH;
    
	static float INIT_BALL_SIZE;
	static float SCALING_COEFF;
	
	static float INIT_BALL_POS_Y;
	static float INIT_BALL_POS_Z;
	static float FINAL_BALL_POS_Y;
	
	static float TIMER_INTERVAL_1 = 0.05f;
	static float TIMER_INTERVAL_2 = 0.04f;
	
	/**
	 * Three Class objects, so valid indexes are 0 to 2.
	 */
	static Class<?>[] transitions = {JumpZoomTransition.class, FadeTransition.class, RotoZoomTransition.class};
	
	static float  ACCELERATION_COEFF;
	
	/**
	 * Frame counts for each animated image sequence.
	 */
	static final int BALL_IMG_NUM = 4;
	static final int MAN_SERVE_IMG_NUM = 4;
	static final int ENEMY_SERVE_IMG_NUM = 4;
	
	static final int WAVE_IMG_NUM = 4;
	static final int MAN_WALK_IMG_NUM = 10;
	static final int ENEMY_WALK_IMG_NUM = 8;
	static final int MAN_JUMP_IMG_NUM = 8;
	static final int ENEMY_JUMP_IMG_NUM = 10;
	
	static class PlayerInfo
	{
		/**
		 * A new player starts in PLAYER_READY, at position 0 with zero speed, under automatic
		 * control.
		 */
		int m_playerState = PLAYER_STATE.PLAYER_READY;
		float m_rTargetPositionX = 0;
		float m_rPlayerPositionX = 0;
		float m_rPlayerPositionY = 0;
		int m_nMoveDirect = 0;
		float m_rPlayerSpeedX = 0;
		float m_rPlayerSpeedY = 0;
		boolean m_bControlAuto = true;
		boolean m_bAchiveBallFlag = true;

		public PlayerInfo() {}
	}	
	
	/**
	 * No initializers, so every field starts at 0 or false.
	 */
	static class BallInfo
	{
		float m_rBallPosX;
		float m_rBallPosY;
		float m_rBallPosZ;
		
		float m_rBallSpeedX;
		float m_rBallSpeedY;
		float m_rBallSpeedZ;
		
		int m_nBallFallNum;
		
		float m_rBallSizeRate;
		boolean m_bIsMoving;
		float m_rBallFlyingTime;
		float m_rFlyingTimerCount;
		float m_rTargetPositionX;
	}
}
