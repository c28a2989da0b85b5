/*
 * Plain holders for a game and for the home page's banner, hot and category lists.
 */
package com.game.base.entity

class GameBean(val id: String?, val name: String?, val icon: String?)

class HomeBean(val banner: List<GameBean>, val hot: List<GameBean>, val feilei: MutableList<GameBean>)
