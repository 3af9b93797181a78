/*
 * Runs on the adapter's handler and broadcasts the adapter's loaded row count as text.
 */
package com.melravik.app.adapter;

class CartCountNotifier
  implements Runnable
{
  final CartLoader loader;

  CartCountNotifier(CartLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public void run()
  {
    loader.adapter.broadcastCount("" + loader.adapter.loadedCount);
  }
}
