package com.caldario.vollyball2;

import android.app.Activity;

import java.util.ArrayList;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.types.CCPoint;
import org.cocos2d.types.CCSize;

/*
 * The scene layer's background scrolling logic and its wave texture animation.
 *
 * Members used here but declared in other files:
 *   Global.BACKGROUND_MOVE_SPEED  (constant, float)
 *   Global.BallInfo               (class: m_rBallPosX, m_rBallSpeedY, m_rTargetPositionX)
 *   Global.PlayerInfo             (class: m_rPlayerPositionX, m_rTargetPositionX)
 */
public class BeachVolleyBall extends Activity {
	private static CCSize m_winSize;
	private static float scaled_height;
	private static float scaled_width;
		
	/**
	 * Game layer holding the background sprites, the wave frames, and the ball and player state
	 * that moveScreen scrolls together.
	 */
	static class GameScene extends Layer {
		Sprite m_pSkySprite;
		Sprite m_pBeachSprite;
		Sprite m_pWaveSprite;
		Sprite m_pNetSprite;
		
		/**
		 * Index into m_arrWaveImg of the texture shown on m_pWaveSprite. waveAnimate keeps it
		 * within 0 to size-1.
		 */
		int m_nWaveAnimateIdx;
		ArrayList<Texture2D> m_arrWaveImg;
		
		
		/**
		 * Net horizontal scroll applied by moveScreen. It is positive when the background has
		 * moved right and is reduced by leftward steps.
		 */
		float m_rMoveCount;
		Global.BallInfo m_ballInfo;
		Global.PlayerInfo m_myPlayerInfo;
		Global.PlayerInfo m_enemyInfo;
		
		/**
		 * Scrolls the sky, wave, net and beach sprites by Global.BACKGROUND_MOVE_SPEED per call.
		 * It shifts the ball and both players by the same amount, so the drawn scene and the game
		 * coordinates stay aligned. Scrolling starts only while the ball is left of
		 * scaled_width*80 and its vertical speed is zero or negative.
		 */
		private void moveScreen() {
        	if(m_ballInfo.m_rBallPosX < scaled_width*80 && m_ballInfo.m_rBallSpeedY <= 0) {
        		// The background moves right until the sky's x reaches scaled_width*240. The test
        		// uses the old position, so the last step can pass the limit. With scaled_width 2
        		// and speed 3, a sky at x 478 moves to 481 and is snapped back to 480 on the next
        		// call.
        		if( m_pSkySprite.getPositionX() < scaled_width*240 ) {
	        		// Only x changes, because the offset's y is 0, so every layer keeps its
	        		// height. All four sprites must get the same offset or the layers drift apart.
	        		m_pSkySprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
	        				CCPoint.ccpAdd( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
	        		m_pWaveSprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
	        				CCPoint.ccpAdd( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
	        		
	        		m_pNetSprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
	        				CCPoint.ccpAdd( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
	        		m_pBeachSprite.setPosition( CCPoint.ccpAdd( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
	        				CCPoint.ccpAdd( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
	        		
	        		// Current and target x of both players and the ball move with the background.
	        		// This keeps on-screen positions and pending moves on the same spot of the
	        		// court.
	        		m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rPlayerPositionX + Global.BACKGROUND_MOVE_SPEED;
					m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
					m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rPlayerPositionX + Global.BACKGROUND_MOVE_SPEED;
					m_enemyInfo.m_rTargetPositionX = m_enemyInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
					m_ballInfo.m_rBallPosX = m_ballInfo.m_rBallPosX + Global.BACKGROUND_MOVE_SPEED;
					m_ballInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
	        	
					m_rMoveCount = m_rMoveCount + Global.BACKGROUND_MOVE_SPEED;
        		} else {
        			// Snaps the layers to the right limit. Only the sprites are reset. The ball,
        			// the players and m_rMoveCount keep the shift they already received, including
        			// any overshoot.
        			m_pSkySprite.setPosition(scaled_width*240, m_winSize.height/2);
        			// The wave sits on the beach: its centre is the beach height plus half the
        			// wave height above y 0. Heights are multiplied by scaled_height to match the
        			// other screen positions.
        			m_pWaveSprite.setPosition(scaled_width*240, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/2));
        			// The net's centre is a quarter of the wave height above the top of the beach.
        			m_pNetSprite.setPosition(scaled_width*240, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/4));
        			// With the sprite's default centre anchor, placing the beach at half its
        			// height rests its bottom edge on y 0.
        			m_pBeachSprite.setPosition(scaled_width*240, scaled_height*(m_pBeachSprite.getHeight()/2));
        			
        		}
	        	if(m_pSkySprite.getPositionX( ) > m_winSize.width/2 && m_ballInfo.m_rBallSpeedY > 0) {
	        		if( m_pSkySprite.getPositionX() > m_winSize.width/2 ) {
		        		m_pSkySprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pWaveSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
		        		m_pNetSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pBeachSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
						m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rPlayerPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rPlayerPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rTargetPositionX = m_enemyInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rBallPosX = m_ballInfo.m_rBallPosX - Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						
						m_rMoveCount = m_rMoveCount - Global.BACKGROUND_MOVE_SPEED;
	        		} else {
	        			m_pSkySprite.setPosition(m_winSize.width/2, m_winSize.height/2);
	        			m_pWaveSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/2));
	        			m_pNetSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/4));
	        			m_pBeachSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight()/2));
	        		}
	        	}
	        	if(m_ballInfo.m_rBallPosX > scaled_width*240 && m_ballInfo.m_rBallSpeedY <= 0) {
	        		if(m_pSkySprite.getPositionX( ) > scaled_width*80) {
		        		m_pSkySprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pWaveSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
		        		m_pNetSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pBeachSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
						m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rPlayerPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rPlayerPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rTargetPositionX = m_enemyInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rBallPosX = m_ballInfo.m_rBallPosX - Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX - Global.BACKGROUND_MOVE_SPEED;
						
						m_rMoveCount = m_rMoveCount - Global.BACKGROUND_MOVE_SPEED;
	        		} else {
	        			m_pSkySprite.setPosition(scaled_width*80, m_winSize.height/2);
	        			m_pWaveSprite.setPosition(scaled_width*80, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/2));
	        			m_pNetSprite.setPosition(scaled_width*80, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/4));
	        			m_pBeachSprite.setPosition(scaled_width*80, scaled_height*(m_pBeachSprite.getHeight()/2));
	        		}
	        	}
	        	if(m_pSkySprite.getPositionX( ) < m_winSize.width/2 && m_ballInfo.m_rBallSpeedY > 0) {
	        		if(m_pSkySprite.getPositionX( ) < m_winSize.width/2) {
		        		m_pSkySprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pSkySprite.getPositionX(),  m_pSkySprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pWaveSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pWaveSprite.getPositionX(),  m_pWaveSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
		        		m_pNetSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pNetSprite.getPositionX(),  m_pNetSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		m_pBeachSprite.setPosition( CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).x,
		        				CCPoint.ccpSub( CCPoint.ccp(m_pBeachSprite.getPositionX(),  m_pBeachSprite.getPositionY()), CCPoint.ccp(Global.BACKGROUND_MOVE_SPEED, 0)).y);
		        		
						m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rPlayerPositionX + Global.BACKGROUND_MOVE_SPEED;
						m_myPlayerInfo.m_rTargetPositionX = m_myPlayerInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rPlayerPositionX + Global.BACKGROUND_MOVE_SPEED;
						m_enemyInfo.m_rTargetPositionX = m_enemyInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rBallPosX = m_ballInfo.m_rBallPosX + Global.BACKGROUND_MOVE_SPEED;
						m_ballInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX + Global.BACKGROUND_MOVE_SPEED;
						
						m_rMoveCount = m_rMoveCount + Global.BACKGROUND_MOVE_SPEED;
	        		} else {
	        			m_pSkySprite.setPosition(m_winSize.width/2, m_winSize.height/2);
	        			m_pWaveSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/2));
	        			m_pNetSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight() + m_pWaveSprite.getHeight()/3));
	        			m_pBeachSprite.setPosition(m_winSize.width/2, scaled_height*(m_pBeachSprite.getHeight()/2));
	        		}
	        	}
        	}
        }
		
		/**
		 * Shows the next wave texture and wraps to the first after the last, so with 3 textures
		 * the index runs 1, 2, 0, 1. The list must not be empty: with no textures the index is
		 * reset to 0 and get(0) throws IndexOutOfBoundsException.
		 */
		private void waveAnimate() {
			m_nWaveAnimateIdx++;
			if(m_nWaveAnimateIdx >= m_arrWaveImg.size()) {
				m_nWaveAnimateIdx = 0;
			}
			
			m_pWaveSprite.setTexture(m_arrWaveImg.get(m_nWaveAnimateIdx));			
		}
		
		
	}
}
