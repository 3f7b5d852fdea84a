/*
 * Click-to-centre command. Once actionPerformed installs it, each press converts the device point
 * to real coordinates, makes it the view centre, and refreshes the image, the view controls and
 * the command states. The other mouse handlers consume events without doing anything.
 */
package alvelia.ui.command;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import alvelia.ui.Canvas2D;
import alvelia.ui.MainComponent;

/**
*
* 作業エリアＰＡＮ移動 クリック位置を表示の中心に移動する
*
*/
public class ComViewPan extends Command implements ActionListener
{
	/**
	 * 命令の再生
	 */
	public void play()
	{
		CommandUtil.setActiveUI(mComponent, true);
	}

	/**
	 * 命令の終了
	 */
	public void end()
	{ 
		CommandUtil.setActiveUI(mComponent, false);       
	}

	public boolean mouseMove(int x, int y, int mod)
	{
		return true;
	}

	/**
	 * マウス入力をトリガーに、表示窓を中心に持ってくる
	 */
	public boolean mousePress(int x, int y, int mod)
	{
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if( can == null ) return true;
		double cx = can.mAbstCanvas.devToRealX(x);
		double cy = can.mAbstCanvas.devToRealY(y);
		can.mAbstCanvas.setViewCenter(cx,cy);
		can.updateImage();
		can.repaint();
		can.updateViewControl();
		mc.updateUserInterface();

		return true;
	}

	public boolean mouseDrag(int x, int y, int mod)
	{
		return true;
	}

	public boolean mouseRelease(int x, int y, int mod)
	{
		return true;
	} 

	@Override
	public void actionPerformed(ActionEvent e)
	{
		MainComponent mc = MainComponent.getInstance();
		Canvas2D can = mc.getActiveCanvas();
		if( can == null ) return;
		// No handler here uninstalls the command, so it stays active for further clicks until the
		// canvas replaces it.
		can.setMouseCommand(this);
		play();
	}
}
