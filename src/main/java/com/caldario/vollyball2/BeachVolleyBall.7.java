package com.caldario.vollyball2;

import android.app.Activity;
import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Label;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.types.CCSize;

public class BeachVolleyBall extends Activity {

	/**
	 * GameScene reads this size for the centre and court edges, so it must be set before any
	 * update runs.
	 */
	private static CCSize m_winSize;

	
	/**
	 * This class is the game main screen.
	 */
	static class GameScene extends Layer{
		Sprite m_pEnemySprite;
		Sprite m_pPlayerSprite;
		
		Label m_pEnemyScoreLabel;
		Label m_pPlayerScoreLabel;
				
		Global.PlayerInfo m_enemyInfo;
		Global.PlayerInfo m_myPlayerInfo;
		Global.BallInfo m_ballInfo;
		
		int m_nPlayerAnimateIdx;
		int m_nEnemyAnimateIdx;
		
		int m_nMyScore;
		int m_nEnemyScore;
		float m_rMoveCount;
		
		/**
		 * This flag decides who serves next: true means the player serves, false means the enemy.
		 */
		boolean m_bWinFlag;
		boolean m_bGameIsPlaying;	// ゲーム中フラグ

		// 最初のボール発射を遅延させるためのカウンタ
		int m_nFirstBallTimerDelayCount;
		/**
		 * When this is true, the target is drawn uniformly over the court and the edge-shot case
		 * is skipped.
		 */
		private boolean m_bServeHitFlag;

		/**
		 * ボールの位置を更新
		 */
		private void updateBallPos(){

			// ボールの軌道を計算
			// ===========================================================================================
			m_ballInfo.m_rFlyingTimerCount += 1 ;														// タイマーを進める

			// 打点の位置に則して、ボールの大きさを調整
			m_ballInfo.m_rBallSizeRate = 1 - Global.SCALING_COEFF * (m_ballInfo.m_rBallPosY - Global.INIT_BALL_POS_Y) / (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y);
			
			// xの現在値 = xの初期値 + X速度 * 経過時間
			m_ballInfo.m_rBallPosX += m_ballInfo.m_rBallSpeedX;		// X軸速度
			// yの現在値 = yの初期値 + Y速度 * 経過時間
			m_ballInfo.m_rBallPosY += m_ballInfo.m_rBallSpeedY;		// Y軸速度

			// zの現在値 = zの初期値 + Z速度 * 経過時間 - 0.5 * 重力（定数）* 経過時間の2乗
			if( m_ballInfo.m_nBallFallNum == 0 ){
				// The first flight starts at INIT_BALL_POS_Z. After any bounce the timer restarts
				// at 0, so the arc is measured from the ground with no start height added.
				m_ballInfo.m_rBallPosZ = (float)(Global.INIT_BALL_POS_Z + m_ballInfo.m_rBallSpeedZ * m_ballInfo.m_rFlyingTimerCount - Global.ACCELERATION_COEFF * 0.5f * Math.pow( m_ballInfo.m_rFlyingTimerCount, 2));	// Z軸速度
			}else{
				m_ballInfo.m_rBallPosZ = (float)(m_ballInfo.m_rBallSpeedZ * m_ballInfo.m_rFlyingTimerCount - Global.ACCELERATION_COEFF * 0.5 * Math.pow( m_ballInfo.m_rFlyingTimerCount, 2));	// Z軸速度
			}

			//===========================================================================================

			// ボールが着地した時
			if( m_ballInfo.m_rBallPosZ <= 0.0f ){

				// ボールの落下回数を加算
				m_ballInfo.m_nBallFallNum++;

				// The landing sound plays only on the first bounce.
				if( m_ballInfo.m_nBallFallNum == 1 ){
					if (Global.g_bSoundFlag){
						// サウンドを鳴らす
						playSound(0);
					}
				}
				
				// タイマーをリセット
				m_ballInfo.m_rFlyingTimerCount = 0.0f;

				// Z方向の速度を減衰
				m_ballInfo.m_rBallSpeedZ *= (float)0.5;
				
				// ボールがバウンドした時にXYの速度を激減させる
				m_ballInfo.m_rBallSpeedX *= 0.02;
				// Each bounce keeps 2% of the XY speed, so a speed of 10 becomes 0.2 and the ball
				// nearly stops where it lands.
				m_ballInfo.m_rBallSpeedY *= 0.02;
				
				
				// The rally ends on the tenth landing. The ball's Y decides the point: a ball at
				// or beyond FINAL_BALL_POS_Y scores for the player.
				if( m_ballInfo.m_nBallFallNum >= 10 ){		// 10回バウンドしたら、リセット

					// 勝って得点がすすむ
					if( m_ballInfo.m_rBallPosY >= Global.FINAL_BALL_POS_Y ){
						m_bWinFlag = true;
						// Pre-increment makes the label show the updated score.
						m_pPlayerScoreLabel.setString( String.format( "%d", ++m_nMyScore) );
						if (Global.g_bSoundFlag){
							// サウンドを鳴らす
							playSound(3);
						}
					}else{
						m_bWinFlag = false;
						m_pEnemyScoreLabel.setString( String.format( "%d", ++m_nEnemyScore) );
					}

					// ボール系初期化
					initBallParam();

					// 自プレイヤーパラメータの初期化
					initPlayerParam();
					
					
					// 勝負強制終了
					// ===========================================
					if( (m_nMyScore >= 15 || m_nEnemyScore >= 15)
							&& Math.abs(m_nMyScore - m_nEnemyScore) >= 2
					){
						// A match ends at 15 or more points with a lead of at least 2. So 15-13
						// ends it, 15-14 does not, and 16-14 does. A tie is impossible here, so
						// the else branch is the enemy's win.
						if( m_nMyScore - m_nEnemyScore > 0 ){
							// プレイヤーは、勝利確定
							m_myPlayerInfo.m_playerState = 5;
							
							// The timer is stopped before play is flagged off, so no further
							// updates run on the final score.
							unschedule("onGameTimer");
							// 勝負を終わらせる
							m_bGameIsPlaying = false;	// ゲーム中フラグをＯＦＦ
							evalView();
						}else{
							// 敵が勝利確定
							m_myPlayerInfo.m_playerState = 6;

							unschedule("onGameTimer");
							// 勝負を終わらせる
							m_bGameIsPlaying = false;	// ゲーム中フラグをＯＦＦ
							evalView();
						}
						if (Global.g_bSoundFlag){
							// サウンドを鳴らす
							playSound(6);
						}
					}
					// ==================================
				}else if( m_ballInfo.m_nBallFallNum == 2 ){		// 2回バウンドしたら、プレイヤーと敵の姿勢を初期化

					// 敵の移動
					m_enemyInfo.m_rTargetPositionX = m_winSize.width / 2;
					// After the second bounce both sides head back to the screen centre.
					m_enemyInfo.m_playerState = 2;

					// 自プレイヤーの移動
					m_myPlayerInfo.m_rTargetPositionX = m_winSize.width / 2;
					m_myPlayerInfo.m_playerState = 2;

				}
			}
		}
		
		// 自動プレイ
		private void autoEngine(){
			// プレイヤー側のエンジン
			if( Global.g_nGameMode == 0 ){
				if( m_bWinFlag == true ){
					// The serve waits until the counter exceeds 20. Both sides share this counter.
					if( m_nFirstBallTimerDelayCount <= 20 ){	// フレーム数が一定値より小さい時
						// 時間をカウントアップ
						m_nFirstBallTimerDelayCount++;
					}else{
						// サーブを打つ
						if( m_ballInfo.m_bIsMoving == false ){
							// サービスを打つ
							decideEngine(0, true);
							decideEngine(1, true);
							// サーブの姿勢にする
							m_myPlayerInfo.m_playerState = 4;
						}
					}
				}
				// A negative Y speed means the ball is heading to the player's side, so the player
				// walks toward its landing point.
				if( m_ballInfo.m_rBallSpeedY < 0 && m_ballInfo.m_bIsMoving ){
					m_myPlayerInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX;
					// 移動方向をセット
					if( m_myPlayerInfo.m_rTargetPositionX > m_myPlayerInfo.m_rPlayerPositionX ){
						m_myPlayerInfo.m_nMoveDirect = 1;
					}else{
						m_myPlayerInfo.m_nMoveDirect = -1;
					}
				}
				// ボールが打てる高さにある場合
				if( m_ballInfo.m_rBallPosY <= Global.INIT_BALL_POS_Y + ( Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y ) / 2
						&& m_ballInfo.m_bIsMoving == true
						&& m_ballInfo.m_rBallPosZ < Global.INIT_BALL_POS_Z + Global.JUMP_ABLE_Z
						&& m_ballInfo.m_rBallPosZ > Global.INIT_BALL_POS_Z
						&& m_myPlayerInfo.m_playerState != 3
				){
					// ボールを打つ範囲にキャラクターがいたら打つ
					if( m_ballInfo.m_rBallPosX > m_myPlayerInfo.m_rPlayerPositionX - ( m_pPlayerSprite.getWidth() / 2 * m_pPlayerSprite.getScaleX() )
						&& m_ballInfo.m_rBallPosX < m_myPlayerInfo.m_rPlayerPositionX + ( m_pPlayerSprite.getWidth() / 2 * m_pPlayerSprite.getScaleX() )
					){
						// 打ち返す先と移動先を決める
						decideEngine(0, true);
						decideEngine(1, true);
						
						m_ballInfo.m_rFlyingTimerCount = 0;
						if (Global.g_bSoundFlag){
							// サウンドを鳴らす
							playSound(2);
						}
					}
					// 打つ姿勢にする
					m_nPlayerAnimateIdx = 0;
					// State 3 is set even when the swing misses. The state != 3 guard then blocks
					// another swing until the state changes, for example to 2 after the second
					// bounce.
					m_myPlayerInfo.m_playerState = 3;
				}
			}else{
				// 自プレイヤーの動き
				// ボールが打てる高さにある場合
				if( m_ballInfo.m_rBallPosY <= Global.INIT_BALL_POS_Y + ( Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y ) / 2
						&& m_ballInfo.m_bIsMoving == true
						&& m_ballInfo.m_rBallPosZ < Global.INIT_BALL_POS_Z + Global.JUMP_ABLE_Z
						&& m_ballInfo.m_rBallPosZ > Global.INIT_BALL_POS_Z
						&& m_myPlayerInfo.m_playerState != 3
				){
					// ボールを打つ範囲にキャラクターがいたら打つ
					if( m_ballInfo.m_rBallPosX > m_myPlayerInfo.m_rPlayerPositionX - ( m_pPlayerSprite.getWidth() / 2 * m_pPlayerSprite.getScaleX() )
						&& m_ballInfo.m_rBallPosX < m_myPlayerInfo.m_rPlayerPositionX + ( m_pPlayerSprite.getWidth() / 2 * m_pPlayerSprite.getScaleX() )
					){
						// ボールが当たった位置に応じて打ち返す先を計算
						float rX;
						if( m_ballInfo.m_rBallPosX - m_myPlayerInfo.m_rPlayerPositionX >= 0 ){
							// The return point scales with where the ball met the sprite. An
							// offset of +half-width (ratio 1) aims at the right arena edge, 0 aims
							// at the player's own X, and -half-width aims at the left edge.
							rX = (m_ballInfo.m_rBallPosX - m_myPlayerInfo.m_rPlayerPositionX) / (m_pPlayerSprite.getWidth() * m_pPlayerSprite.getScaleX() * 0.5f) * (m_winSize.width - (m_winSize.width - Global.ARENA_WIDTH) / 2 - m_myPlayerInfo.m_rPlayerPositionX) + m_myPlayerInfo.m_rPlayerPositionX;
						}else{
							rX = (m_ballInfo.m_rBallPosX - m_myPlayerInfo.m_rPlayerPositionX) / (m_pPlayerSprite.getWidth() * m_pPlayerSprite.getScaleX() * 0.5f) * (m_myPlayerInfo.m_rPlayerPositionX - (m_winSize.width - Global.ARENA_WIDTH) / 2) + m_myPlayerInfo.m_rPlayerPositionX;
						}
						// コートからはみ出さない
						if( rX > m_winSize.width / 2 + (Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2){
							// The target is clamped to the far court, which is
							// ARENA_WIDTH*SCALING_COEFF wide and centred on the screen.
							rX = (m_winSize.width + (Global.ARENA_WIDTH * Global.SCALING_COEFF ) ) / 2;
						}else if( rX < m_winSize.width / 2 - (Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2){
							rX = (m_winSize.width - (Global.ARENA_WIDTH * Global.SCALING_COEFF ) ) / 2;
						}
						// m_rMoveCount is added after the clamp, so the final target can lie
						// outside the clamped range by that amount.
						float rPositionX = rX + m_rMoveCount;
						// ボールの目標位置を設定
						m_ballInfo.m_rTargetPositionX = rPositionX;
						m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;
						// 放物線を描きながら、ターゲットの位置に飛んでいくように速度を設定
						m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y) / m_ballInfo.m_rBallSpeedY;	// 飛んでいる時間を計算（距離の差 / 速度）
						// X speed is set so the ball reaches rPositionX in exactly T frames. For
						// example, a target 100 units away with T = 50 gives 2 units per frame.
						m_ballInfo.m_rBallSpeedX = (rPositionX - m_ballInfo.m_rBallPosX) / m_ballInfo.m_rBallFlyingTime;
						// With vz = T*g/2*1.1, the arc returns to its start height at t = 2*vz/g =
						// 1.1*T. For example, T = 50 frames brings the ball back down at frame 55,
						// slightly after it has covered the Y span.
						m_ballInfo.m_rBallSpeedZ = (m_ballInfo.m_rBallFlyingTime * Global.ACCELERATION_COEFF) / 2 * 1.1f;
						
						m_ballInfo.m_rFlyingTimerCount = 0;
						if (Global.g_bSoundFlag){
							// サウンドを鳴らす
							playSound(2);
						}
					}
					// 打つ姿勢にする
					m_nPlayerAnimateIdx = 0;
					m_myPlayerInfo.m_playerState = 3;
				}
			}
			// 敵のサーブ
			if(m_bWinFlag == false){
				if( m_nFirstBallTimerDelayCount <= 20 ){
					m_nFirstBallTimerDelayCount++;
				}else{
					// ボールが置かれていて、動いてない場合のエンジン実行
					if( m_ballInfo.m_bIsMoving == false ){
						decideEngine(0, false);
						decideEngine(1, false);
						// サーブの姿勢にする
						m_enemyInfo.m_playerState = 4;
					}
				}
			}
			// The direction is recomputed only when the ball's target has changed.
			if( m_ballInfo.m_rBallSpeedY > 0 && m_ballInfo.m_bIsMoving == true && m_enemyInfo.m_rTargetPositionX != m_ballInfo.m_rTargetPositionX ){
				m_enemyInfo.m_rTargetPositionX = m_ballInfo.m_rTargetPositionX;
				// 移動方向をセット
				if( m_enemyInfo.m_rTargetPositionX > m_enemyInfo.m_rPlayerPositionX ){
					m_enemyInfo.m_nMoveDirect = 1;
				}else{
					m_enemyInfo.m_nMoveDirect = -1;
				}
			}
			// ボールが打てる高さにある場合
			if( m_ballInfo.m_rBallPosY >= Global.INIT_BALL_POS_Y + ( Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y ) / 2
					&& m_ballInfo.m_bIsMoving == true
					&& m_ballInfo.m_rBallPosZ < Global.INIT_BALL_POS_Z + Global.JUMP_ABLE_Z
					&& m_ballInfo.m_rBallPosZ > Global.INIT_BALL_POS_Z
					&& m_enemyInfo.m_playerState != 3
			){
				// ボールを打つ範囲にキャラクターがいたら打つ
				if( m_ballInfo.m_rBallPosX > m_enemyInfo.m_rPlayerPositionX - ( m_pEnemySprite.getWidth() / 2 * m_pEnemySprite.getScaleX() )
					&& m_ballInfo.m_rBallPosX < m_enemyInfo.m_rPlayerPositionX + ( m_pEnemySprite.getWidth() / 2 * m_pEnemySprite.getScaleX() )
				){
					// 打ち返す先と移動先を決める
					decideEngine(0, false);
					if (Global.g_bSoundFlag){
						// サウンドを鳴らす
						playSound(2);
					}
					decideEngine(1, false);
					m_ballInfo.m_rFlyingTimerCount = 0;
				}
				// 打つ姿勢にする
				m_nEnemyAnimateIdx = 0;
				m_enemyInfo.m_playerState = 3;
			}
		}

		// エンジン実行（乱数設定）
		private void decideEngine( int nInt, boolean bPlayer ) {
			// 0 sets the ball's path and 1 sets the mover's walk target. Any other value does
			// nothing.
			switch(nInt){
			case 0:				// どこに飛ばすか　設定エンジン
				if( bPlayer ){
					float rPositionX = 0.0f;
					// サーブを打つ
					if( m_bServeHitFlag ){
						// Serves land anywhere across the scaled far court: a random value in [1,
						// ARENA_WIDTH+1) times SCALING_COEFF, plus the left edge of that court.
						// Because Math.random()*1000 is below 1000, widths over 1000 are not fully
						// covered.
						rPositionX = (float)((Math.random() * 1000 % Global.ARENA_WIDTH + 1) * Global.SCALING_COEFF) + ((m_winSize.width - Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2) ;
					}else{
						// ランダムに決める
						switch( (int)((Math.random() * 100) % 6) ){
						// (int)(random*100) gives 0..99, and 17 of those are divisible by 6. So
						// about 17% of rallies aim at the edge away from the opponent.
						case 0:		// 相手のいない側に打つ
							if( m_enemyInfo.m_rPlayerPositionX > m_winSize.width / 2 ){	// 右にいる時
								rPositionX = (m_winSize.width / 2 - (Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2 );
							}else{
								rPositionX = (m_winSize.width / 2 + (Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2 );
							}
							break;
						default:
							rPositionX = (float)((Math.random() * 1000 % Global.ARENA_WIDTH + 1) * Global.SCALING_COEFF) + ((m_winSize.width - Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2) ;
						}
					}
					rPositionX += m_rMoveCount;
					// ボールの目標位置を設定
					m_ballInfo.m_rTargetPositionX = rPositionX;
					m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;
					// 放物線を描きながら、ターゲットの位置に飛んでいくように速度を設定
					m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y) / m_ballInfo.m_rBallSpeedY;	// 飛んでいる時間を計算（距離の差 / 速度）
					m_ballInfo.m_rBallSpeedX = (rPositionX - m_ballInfo.m_rBallPosX) / m_ballInfo.m_rBallFlyingTime;
					m_ballInfo.m_rBallSpeedZ = (float)((m_ballInfo.m_rBallFlyingTime * Global.ACCELERATION_COEFF) / 2 * 1.1);
				}else{
					float rPositionX = 0.0f;
					// サーブを打つ
					if( m_bServeHitFlag ){
						rPositionX = (float)(Math.random() * 1000 % Global.ARENA_WIDTH + 1) + ((m_winSize.width - Global.ARENA_WIDTH ) / 2) ;
					}else{
						// ランダムに決める
						switch( (int)((Math.random() * 100) % 6) ){
						case 0:		// 相手のいない側に打つ
							if( m_myPlayerInfo.m_rPlayerPositionX > m_winSize.width / 2 ){	// 右にいる時
								rPositionX = (m_winSize.width / 2 - Global.ARENA_WIDTH / 2 );
							}else{
								rPositionX = (m_winSize.width / 2 + Global.ARENA_WIDTH / 2 );
							}
							break;
						default:
							rPositionX = (float)(Math.random() * 1000 % Global.ARENA_WIDTH + 1) + ((m_winSize.width - Global.ARENA_WIDTH ) / 2) ;
						}
					}
					rPositionX += m_rMoveCount;
					// ボールの目標位置を設定
					m_ballInfo.m_rTargetPositionX = rPositionX;
					m_ballInfo.m_rBallSpeedY = Global.BALL_SPEED_EASY;
					// 放物線を描きながら、ターゲットの位置に飛んでいくように速度を設定
					m_ballInfo.m_rBallFlyingTime = (Global.FINAL_BALL_POS_Y - Global.INIT_BALL_POS_Y) / m_ballInfo.m_rBallSpeedY;	// 飛んでいる時間を計算（距離の差 / 速度）
					// Shots from this side move toward decreasing Y. autoEngine uses the sign of
					// m_rBallSpeedY to decide who chases the ball. The flight time above is
					// computed before the sign flip, so it stays positive.
					m_ballInfo.m_rBallSpeedY *= -1;
					m_ballInfo.m_rBallSpeedX = (rPositionX - m_ballInfo.m_rBallPosX) / m_ballInfo.m_rBallFlyingTime;
					m_ballInfo.m_rBallSpeedZ = (m_ballInfo.m_rBallFlyingTime * Global.ACCELERATION_COEFF) / 2 * 1.1f;
				}
				break;
			case 1:			// 移動先の位置を設定
				if( bPlayer ){
					float rPositionX = (float)((Math.random() * 1000) % Global.ARENA_WIDTH + 1) + m_rMoveCount;
					m_myPlayerInfo.m_rTargetPositionX = (( m_winSize.width - Global.ARENA_WIDTH ) / 2 ) + rPositionX;
					// 移動方向をセット
					if( m_myPlayerInfo.m_rTargetPositionX > m_myPlayerInfo.m_rPlayerPositionX ){
						m_myPlayerInfo.m_nMoveDirect = 1;
					}else{
						m_myPlayerInfo.m_nMoveDirect = -1;
					}
				}else{
					float rPositionX = (float)((Math.random() * 1000) % Global.ARENA_WIDTH + 1) + m_rMoveCount;
					// The enemy's move target uses the scaled far-court width. The player's target
					// above uses the unscaled width.
					m_enemyInfo.m_rTargetPositionX = ((m_winSize.width - Global.ARENA_WIDTH * Global.SCALING_COEFF) / 2) + ( rPositionX * (Global.SCALING_COEFF) );
					// 移動方向をセット
					if( m_enemyInfo.m_rTargetPositionX > m_enemyInfo.m_rPlayerPositionX ){
						m_enemyInfo.m_nMoveDirect = 1;
					}else{
						m_enemyInfo.m_nMoveDirect = -1;
					}
				}
				break;
			}
		}
	}
}
