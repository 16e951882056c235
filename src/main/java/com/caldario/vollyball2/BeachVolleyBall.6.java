package com.caldario.vollyball2;

import android.app.Activity;

import java.util.ArrayList;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.opengl.Texture2D;

/**
 * The static scale factors are shared by every GameScene for sprite scale and for the offsets in
 * the ball's draw-order thresholds.
 */
public class BeachVolleyBall extends Activity {
    private static float scaled_height;
    private static float scaled_width;

    static class GameScene extends Layer {
    	Sprite m_pBallSprite;
    	Sprite m_pEnemySprite;
    	Sprite m_pPlayerSprite;
    	Sprite m_pNetSprite;
    	/**
    	 * Advances one frame for the player, then the enemy. States are 0 stand (maybe holding the
    	 * ball), 1 stand, 2 walk, 3 jump and 4 serve. Every state that ends resets its frame index
    	 * to 0, and the serve, jump and enemy walk cases index their frame list without a bounds
    	 * check.
    	 */
    	private void playerAnimate() {
    		// A player standing away from its target starts walking (state 2)
    		if((m_myPlayerInfo.m_rTargetPositionX != m_myPlayerInfo.m_rPlayerPositionX) && (m_myPlayerInfo.m_playerState == 1 || m_myPlayerInfo.m_playerState == 0))
    			m_myPlayerInfo.m_playerState = 2;

    		switch(m_myPlayerInfo.m_playerState)
    		{
    		case 4: // serve
	    	{
    			if(Global.g_bSoundFlag)
    				if(m_nPlayerAnimateIdx == 0)//start serve ani
    					playSound(1);
    			if(Global.g_nPlayerSex == 0)
    			{
	    			m_pPlayerSprite.setTexture(m_arrManServeImg.get(m_nPlayerAnimateIdx));
					m_nPlayerAnimateIdx ++;
					// After the last serve frame the ball is released (m_bIsMoving, which
					// ballAnimate reads) and the player returns to standing. The index goes back
					// to 0 so the next animation starts at its first frame.
					if(m_nPlayerAnimateIdx >= m_arrManServeImg.size())
					{
						m_nPlayerAnimateIdx = 0;
						m_ballInfo.m_bIsMoving = true;
						m_bServeHitFlag = false;
						m_myPlayerInfo.m_playerState = 1;
						if(Global.g_bSoundFlag)
							playSound(2);
					}
    			}
    			else
    			{
    				m_pPlayerSprite.setTexture(m_arrFemaleServeImg.get(m_nPlayerAnimateIdx));
					m_nPlayerAnimateIdx ++;
					if(m_nPlayerAnimateIdx >= m_arrFemaleServeImg.size())
					{
						m_nPlayerAnimateIdx = 0;
						m_ballInfo.m_bIsMoving = true;
						m_bServeHitFlag = false;
						m_myPlayerInfo.m_playerState = 1;
						if(Global.g_bSoundFlag)
							playSound(2);
					}
    			}
    			break;
	    	}
    		case 2: // walk
    		{
    			if(Global.g_nPlayerSex == 0)
    			{
	    			// The walk index wraps before it is read because it is incremented after the
	    			// step below without its own wrap.
	    			if (m_nPlayerAnimateIdx >= m_arrManWalkImg.size())
	    				m_nPlayerAnimateIdx = 0;
	    			m_pPlayerSprite.setTexture(m_arrManWalkImg.get(m_nPlayerAnimateIdx));
    			}
    			else
    			{
    				if (m_nPlayerAnimateIdx >= m_arrFemaleWalkImg.size())
	    				m_nPlayerAnimateIdx = 0;
	    			m_pPlayerSprite.setTexture(m_arrFemaleWalkImg.get(m_nPlayerAnimateIdx));
    			}
	    		// A step that would pass the target in the current direction snaps to the target
	    		// and stands instead, so the position never overshoots. For example, at X 100 with
	    		// target 103, speed 5 and direction +1, it lands on 103.
	    		if(m_myPlayerInfo.m_rPlayerPositionX + m_myPlayerInfo.m_rPlayerSpeedX*m_myPlayerInfo.m_nMoveDirect > m_myPlayerInfo.m_rTargetPositionX && m_myPlayerInfo.m_nMoveDirect > 0)
				{
					m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rTargetPositionX;
					m_nPlayerAnimateIdx = 0;
					m_myPlayerInfo.m_playerState = 1;
				}
				else if(m_myPlayerInfo.m_rPlayerPositionX + m_myPlayerInfo.m_rPlayerSpeedX*m_myPlayerInfo.m_nMoveDirect < m_myPlayerInfo.m_rTargetPositionX && m_myPlayerInfo.m_nMoveDirect < 0)
				{
					m_myPlayerInfo.m_rPlayerPositionX = m_myPlayerInfo.m_rTargetPositionX;
					m_nPlayerAnimateIdx = 0;
					m_myPlayerInfo.m_playerState = 1;
				}
				else
				{
					m_myPlayerInfo.m_rPlayerPositionX += m_myPlayerInfo.m_rPlayerSpeedX*m_myPlayerInfo.m_nMoveDirect;
					m_nPlayerAnimateIdx ++;
				}
				break;
    		}
    		case 0: // stand, possibly holding the ball
    		{
    			if(Global.g_nPlayerSex == 0)
    			{
    				if(m_myPlayerInfo.m_bAchiveBallFlag)
	    				m_pPlayerSprite.setTexture(m_pPlayerWithBallTexture);
	    			else
	    				m_pPlayerSprite.setTexture(m_pPlayerStandTexture);
    			}
    			else
    			{   				
    				if(m_myPlayerInfo.m_bAchiveBallFlag)
	    				m_pPlayerSprite.setTexture(m_pFemalePlayerWithBallTexture);
	    			else
	    				m_pPlayerSprite.setTexture(m_pFemalePlayerStandTexture);
    			}
    			
    			break;
    		}
    		case 1: // stand
    		{
    			if(Global.g_nPlayerSex == 0)
    				m_pPlayerSprite.setTexture(m_pPlayerStandTexture);
    			else
    				m_pPlayerSprite.setTexture(m_pFemalePlayerStandTexture);
    			break;
    		}
    		case 3: // jump: rise for the first half of the frames, fall for the rest
    		{
    			if(Global.g_nPlayerSex == 0)
    			{
	    			m_pPlayerSprite.setTexture(m_arrManJumpImg.get(m_nPlayerAnimateIdx));
	    			// With 6 frames, indices 0 to 2 rise and 3 to 5 fall, so Y ends where it
	    			// started. With 5 frames it rises twice and falls three times, ending one step
	    			// lower.
	    			if(m_nPlayerAnimateIdx < m_arrManJumpImg.size()/2)
	    				m_myPlayerInfo.m_rPlayerPositionY += m_myPlayerInfo.m_rPlayerSpeedY;
	    			else
	    				m_myPlayerInfo.m_rPlayerPositionY -= m_myPlayerInfo.m_rPlayerSpeedY;
	    			m_nPlayerAnimateIdx ++;
	    			if(m_nPlayerAnimateIdx >= m_arrManJumpImg.size())
	    			{
	    				m_nPlayerAnimateIdx = 0;
	    				m_myPlayerInfo.m_playerState = 1;
	    			}
    			}
    			else
    			{
    				m_pPlayerSprite.setTexture(m_arrFemaleJumpImg.get(m_nPlayerAnimateIdx));
	    			if(m_nPlayerAnimateIdx < m_arrFemaleJumpImg.size()/2)
	    				m_myPlayerInfo.m_rPlayerPositionY += m_myPlayerInfo.m_rPlayerSpeedY;
	    			else
	    				m_myPlayerInfo.m_rPlayerPositionY -= m_myPlayerInfo.m_rPlayerSpeedY;

	    			m_nPlayerAnimateIdx ++;
	    			if(m_nPlayerAnimateIdx >= m_arrFemaleJumpImg.size())
	    			{
	    				m_nPlayerAnimateIdx = 0;
	    				m_myPlayerInfo.m_playerState = 1;
	    			}
    			}
    		} 
    			break;
    		}
    		// Scale and position are set after every state, whatever texture was chosen.
    		m_pPlayerSprite.setScaleX(BeachVolleyBall.scaled_width);
			m_pPlayerSprite.setScaleY(BeachVolleyBall.scaled_height);
    		m_pPlayerSprite.setPosition(m_myPlayerInfo.m_rPlayerPositionX, m_myPlayerInfo.m_rPlayerPositionY);
    		//////////////////////////////////////////Enemy Animate/////////////////////////////////////////////
    		if((m_enemyInfo.m_rTargetPositionX != m_enemyInfo.m_rPlayerPositionX) && (m_enemyInfo.m_playerState == 1 || m_enemyInfo.m_playerState == 0))
    			m_enemyInfo.m_playerState = 2;

    		switch(m_enemyInfo.m_playerState)
    		{
    		case 4: // serve
	    	{
    			if(Global.g_bSoundFlag)
    				if(m_nEnemyAnimateIdx == 0)//start serve ani
    					playSound(1);
	    		m_pEnemySprite.setTexture(m_arrEnemyServeImg.get(m_nEnemyAnimateIdx));
				m_nEnemyAnimateIdx ++;
				if(m_nEnemyAnimateIdx >= m_arrEnemyServeImg.size())
				{
					m_nEnemyAnimateIdx = 0;
					m_ballInfo.m_bIsMoving = true;
					m_bServeHitFlag = false;
					m_enemyInfo.m_playerState = 1;
					if(Global.g_bSoundFlag)
						playSound(2);
				}
				break;
	    	}
    		case 2: // walk
    		{
    			m_pEnemySprite.setTexture(m_arrEnemyWalkImg.get(m_nEnemyAnimateIdx));
	    		if(m_enemyInfo.m_rPlayerPositionX + m_enemyInfo.m_rPlayerSpeedX*m_enemyInfo.m_nMoveDirect > m_enemyInfo.m_rTargetPositionX && m_enemyInfo.m_nMoveDirect > 0)
				{
					m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rTargetPositionX;
					m_nEnemyAnimateIdx = 0;
					m_enemyInfo.m_playerState = 1;
				}
				else if(m_enemyInfo.m_rPlayerPositionX + m_enemyInfo.m_rPlayerSpeedX*m_enemyInfo.m_nMoveDirect < m_enemyInfo.m_rTargetPositionX && m_enemyInfo.m_nMoveDirect < 0)
				{
					m_enemyInfo.m_rPlayerPositionX = m_enemyInfo.m_rTargetPositionX;
					m_nEnemyAnimateIdx = 0;
					m_enemyInfo.m_playerState = 1;
				}
				else
				{	
					if(m_enemyInfo.m_nMoveDirect < 0)
						m_enemyInfo.m_nMoveDirect = m_enemyInfo.m_nMoveDirect;		
					m_enemyInfo.m_rPlayerPositionX += m_enemyInfo.m_rPlayerSpeedX*m_enemyInfo.m_nMoveDirect;
					m_nEnemyAnimateIdx = m_nEnemyAnimateIdx + 1;
					// The enemy's walk index wraps after the increment, unlike the player's, so it
					// is already in range when read next frame.
					if (m_nEnemyAnimateIdx >= m_arrEnemyWalkImg.size())
	    				m_nEnemyAnimateIdx = 0;					
				}
				m_pEnemySprite.setPosition(m_enemyInfo.m_rPlayerPositionX, m_enemyInfo.m_rPlayerPositionY);
				break;
    		}
    		case 0: // stand, possibly holding the ball
    		{
    			if(m_enemyInfo.m_bAchiveBallFlag)
    				m_pEnemySprite.setTexture(m_pEnemyWithBallTexture);
    			else
    				m_pEnemySprite.setTexture(m_pEnemyStandTexture);
    			break;
    		}
    		case 1: // stand
    		{
    			m_pEnemySprite.setTexture(m_pEnemyStandTexture);
    			break;
    		}
    		case 3: // jump: rise for the first half of the frames, fall for the rest
    		{
    			m_pEnemySprite.setTexture(m_arrEnemyJumpImg.get(m_nEnemyAnimateIdx));
    			if(m_nEnemyAnimateIdx < m_arrEnemyJumpImg.size()/2)
    				m_enemyInfo.m_rPlayerPositionY += m_enemyInfo.m_rPlayerSpeedY;
    			else
    				m_enemyInfo.m_rPlayerPositionY -= m_enemyInfo.m_rPlayerSpeedY;
    			m_nEnemyAnimateIdx ++;
    			if(m_nEnemyAnimateIdx >= m_arrEnemyJumpImg.size())
    			{	
    				m_nEnemyAnimateIdx = 0;  
    				m_enemyInfo.m_playerState = 1;
    			}
    		} 
    			break;
    		}
    		m_pEnemySprite.setScaleX(BeachVolleyBall.scaled_width);
			m_pEnemySprite.setScaleY(BeachVolleyBall.scaled_height);
    		m_pEnemySprite.setPosition(m_enemyInfo.m_rPlayerPositionX, m_enemyInfo.m_rPlayerPositionY);
    	}
    	private void ballAnimate()
    	{
    		// Frames cycle only while the ball is in flight; a resting ball always shows frame 0.
    		if(m_ballInfo.m_bIsMoving)/////////////////////////ball animate
    		{
    			m_pBallSprite.setTexture(m_arrBallImg.get(m_nBallAnimateIdx));
				m_nBallAnimateIdx ++;
				if(m_nBallAnimateIdx >= m_arrBallImg.size())
					m_nBallAnimateIdx = 0;
				updateBallPos();   			
    		}
    		else
    		{
    			m_pBallSprite.setTexture(m_arrBallImg.get(0));
    		}
    		
    		// The X scale is copied to Y so the ball stays round as its depth rate changes.
    		m_pBallSprite.setScaleX(Global.INIT_BALL_SIZE*m_ballInfo.m_rBallSizeRate);
    		m_pBallSprite.setScaleY(m_pBallSprite.getScaleX());
    		
    		// The ball's height (Z) lifts the sprite on screen, scaled by the same depth rate as
    		// its size, so a distant ball rises less per unit of height.
    		m_pBallSprite.setPosition(m_ballInfo.m_rBallPosX, m_ballInfo.m_rBallPosY + m_ballInfo.m_rBallPosZ*m_ballInfo.m_rBallSizeRate);
    		
    		// Draw order of ball, enemy, net and player follows the ball's depth on the court
    		if(m_ballInfo.m_rBallPosY > Global.FINAL_BALL_POS_Y + 10*BeachVolleyBall.scaled_width)
    		{
    			reorderChild(m_pBallSprite, 0);
    			reorderChild(m_pEnemySprite, 1);
    			reorderChild(m_pNetSprite, 2);
    			reorderChild(m_pPlayerSprite, 3);
    		}
    		else if (m_ballInfo.m_rBallPosY >= Global.INIT_BALL_POS_Y + (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y)/2)
    		{
    			reorderChild(m_pEnemySprite, 0);
    			reorderChild(m_pBallSprite, 1);
    			reorderChild(m_pNetSprite, 2);
    			reorderChild(m_pPlayerSprite, 3);
    		}
    		else if (m_ballInfo.m_rBallPosY >= Global.INIT_BALL_POS_Y + 30*BeachVolleyBall.scaled_width)
    		{
	    		reorderChild(m_pEnemySprite, 1);
    			reorderChild(m_pNetSprite, 2);
    			// Here the ball shares z 2 with the net, so their relative order is left to the
    			// layer rather than fixed.
    			reorderChild(m_pBallSprite, 2);
    			reorderChild(m_pPlayerSprite, 3);
    		}
    		else
    		{
	    		reorderChild(m_pEnemySprite, 1);
    			reorderChild(m_pNetSprite, 2);
    			reorderChild(m_pPlayerSprite, 3);
    			reorderChild(m_pBallSprite, 4);
    		}
    	}
    	ArrayList<Texture2D> m_arrBallImg;
    	ArrayList<Texture2D> m_arrManWalkImg;
    	ArrayList<Texture2D> m_arrManServeImg;
    	ArrayList<Texture2D> m_arrManJumpImg;
    	ArrayList<Texture2D> m_arrFemaleWalkImg;
    	ArrayList<Texture2D> m_arrFemaleServeImg;
    	ArrayList<Texture2D> m_arrFemaleJumpImg;
    	
    	ArrayList<Texture2D> m_arrEnemyWalkImg;
    	ArrayList<Texture2D> m_arrEnemyServeImg;
    	ArrayList<Texture2D> m_arrEnemyJumpImg;
    	
    	Texture2D m_pEnemyStandTexture;
    	Texture2D m_pEnemyWithBallTexture;
    	Texture2D m_pPlayerStandTexture;
    	Texture2D m_pPlayerWithBallTexture;
    	Texture2D m_pFemalePlayerStandTexture;
    	Texture2D m_pFemalePlayerWithBallTexture;
    	
    	Global.BallInfo m_ballInfo;
		Global.PlayerInfo m_enemyInfo;
	    Global.PlayerInfo m_myPlayerInfo;
    	int m_nBallAnimateIdx;
    	int m_nPlayerAnimateIdx;
    	int m_nEnemyAnimateIdx;
    	private boolean m_bServeHitFlag;
    } 
}
