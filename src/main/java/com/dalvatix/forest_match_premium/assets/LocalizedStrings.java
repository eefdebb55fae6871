/*
 * Holds every piece of on-screen text as parallel string arrays, one array per message, where
 * position i in every array is the same language. A single shared integer, languageIndex, picks
 * the slot, so changing it switches all messages at once. No text is formatted or selected here;
 * markers such as % stay as literal characters in the strings. Each array has exactly eight
 * entries, matching the eight names in languageNames, and that equal length is what lets any one
 * index work across every array.
 */
package com.dalvatix.forest_match_premium.assets;

/**
 * Every member is static, so there is no per-instance state; the arrays are built once, when the
 * class is first initialized. To add a language, append one entry to every array and to
 * languageNames at the same position. An array left one entry short would throw only when that new
 * language is actually chosen, so the gap could go unnoticed until then.
 */
public class LocalizedStrings
{
    /**
     * The final modifier fixes each array reference, not its contents. Any code can still
     * overwrite an element such as quitPrompt[0], and that change would then be seen by every
     * reader of the array until the class is loaded again.
     */
    public static final String[] quitPrompt = new String[]{"Quit the game?","Выйти из игры?","खेल छोड़ो?","Spiel beenden?","¿Salir del juego?",
            "Quitter le jeu?","Uscire dal gioco?","Sair do jogo?"};
    /**
     * The answer buttons for quitPrompt come from noLabel and yesLabel. All three must keep slot i
     * in the same language, or one dialog would mix languages.
     */
    public static final String[] noLabel = new String[]{"No","Нет","नहीं","Nein",
            "No hay","Non","No","Não"};
    public static final String[] yesLabel = new String[]{"Yes","Да","हां","Ja",
            "Si","Oui","Sì","Sim"};
    /**
     * backLabel and playLabel hold one short word per slot; they are indexed the same way as every
     * other array here.
     */
    public static final String[] backLabel = new String[]{"Back","Назад","पूर्व","Zurück",
            "Atrás","Retour","Indietro","Voltar"};
    public static final String[] playLabel = new String[]{"Play","Играть","खेलना","Spielen",
            "Jugar","Jouer","Gioca","Jogar"};
    /**
     * This sentence holds no line break, unlike welcomeText, so any wrapping of this long text
     * depends on how it is displayed.
     */
    public static final String[] replayBonusText = new String[]{"Replay with bonus gem for video!","Заново с бонусом на поле за видео!","Replay with bonus gem for video!","Sieh ein Video an und erhalte ein Bonusjuwel!",
            "¡Vuelve a jugar con una gema de recompensa por el vídeo!","Rejoue avec une gemme bonus en regardant une vidéo !","Rigioca con gemma bonus per avere un video!","Jogar novamente com gema de bônus para vídeo!"};
    /**
     * winText and loseText are paired results. Slot i of each must describe the same language so
     * that either outcome reads consistently.
     */
    public static final String[] winText = new String[]{"You win","Победа","जीत","Gewonnen","Has ganado",
            "Victoire","Hai vinto","Você venceu"};
    public static final String[] loseText = new String[]{"You lose","Поражение","हार","Verloren",
            "Has perdido","Défaite","Hai perso","Você perdeu"};
    /**
     * gameOverText and tryAgainText are plain phrases with no placeholders, so they can be shown
     * exactly as stored.
     */
    public static final String[] gameOverText = new String[]{"Game over","Конец игры","अंत खेल",
            "Ende","Fin de la partida","Partie terminée","Partita finita","Fim de jogo"};
    public static final String[] tryAgainText = new String[]{"Try again","Попробуйте снова","फिर से कोशिश करें",
            "Nochmal","Inténtalo de nuevo","Réessayer","Prova di nuovo","Tente novamente"};
    public static final String[] getTurnsText = new String[]{"Get % turns!","Получить % ходов!","% चाल हो जाओ!",
            "Erhalte % Züge!","¡Consigue % turnos!","Reçois % tours\u00a0!","Ottieni % turni!","Ganhe % rodadas!"};
    /**
     * In most slots the % directly follows a plus sign, so the inserted number should carry no
     * sign of its own: a count of 3 at index 0 gives "+3 turns!". The French entry also starts
     * with a space before the plus sign.
     */
    public static final String[] bonusTurnsText = new String[]{"+% turns!","+% ходов!","% चाल हो जाओ!",
            "+% Züge!","¡% turnos más!"," +% tours\u00a0!","+% turni!","+% rodadas!"};
    /**
     * settingsLabel and shopLabel are single labels. In the German slot of shopLabel the word is
     * identical to English, but it is still a separate entry that keeps the count at eight.
     */
    public static final String[] settingsLabel = new String[]{"Settings","Настройки","सेटिंग्स",
            "Einstellungen","Configuración","Paramètres","Impostazioni","Configurações"};
    public static final String[] shopLabel = new String[]{"Shop","Магазин","दुकान","Shop","Tienda",
            "Boutique","Negozio","Loja"};
    /**
     * The entries are split over three source lines. What has to stay fixed is the element count
     * and order, not the line layout.
     */
    public static final String[] notEnoughGoldText = new String[]{"You don't have enough gold!","У вас недостаточно золота!",
            "आप सोने की जरूरत नहीं है!","Du hast zu wenig Gold!",
            "¡No tienes suficiente oro!","Tu n'as pas assez d'or\u00a0!","Non hai abbastanza oro!","Você não tem ouro suficiente!"};

    /**
     * This intro text contains no markers or line breaks, so every slot can be shown as stored.
     */
    public static final String[] gameIntroText = new String[]{"Collect as much fruit as you can and compete with your friends!","Соберите как можно больше фруктов и соревнуйтесь с друзьями!","के रूप में ज्यादा फल एकत्र करें और अपने दोस्तों के साथ प्रतिस्पर्धा!",
            "Sammle so viele Beeren, wie du kannst, und messe dich mit deinen Freunden!","¡Recoge tantas bayas como puedas y compite contra tus amigos!",
            "Forme un maximum de séries et défie tes amis\u00a0!","Raccogli più bacche possibili e competi contro i tuoi amici!","Capture todas as frutas silvestres que conseguir e compita com seus amigos!"};
    /**
     * Here \n splits the greeting from the instruction in most slots, but the French slot uses a
     * space instead, so it shows as one line there. The quotes around the button name differ by
     * language: plain, „…“ and “…”. Each is typed straight into its literal, and the plain double
     * quotes are escaped as \".
     */
    public static final String[] welcomeText = new String[]{"Welcome!\nTap \"Play\" to start the game!",
            "Добро пожаловать!\nНажмите \"Играть\" для начала игры!",
            "आपका स्वागत है!\n\"प्ले\" पर क्लिक करें खेल शुरू करने के लिए!",
            "Willkommen!\nTippe auf „Spielen“, um das Spiel zu starten!",
            "¡Te damos la bienvenida!\n¡Toca \"Jugar\" para empezar el juego!",
            "Bienvenue\u00a0! Appuie sur \"Jouer\" pour lancer le jeu\u00a0!",
            "Ciao!\nTocca “Gioca” per iniziare la partita!",
            "Bem-vindo!\nToque em \"Jogar\" para iniciar o jogo!"};
    /**
     * This is the first of a run of tutorial texts that explain the swap-three-in-a-row rule. They
     * carry no placeholders, so each one is shown exactly as stored.
     */
    public static final String[] goalText = new String[]{"Your goal is to swap adjacent berries and get three identical berries in a row.",
            "Ваша цель - поменять местами две соседних ягоды, чтобы собрать три одинаковые в ряд!",
            "अपने लक्ष्य - दो आसन्न जामुन स्वैप करने के लिए एक ही तीन एक पंक्ति में एकत्र करने के लिए!",
            "Dein Ziel ist, benachbarte Beeren zu vertauschen, um drei identische Beeren in einer Reihe zu erhalten.",
            "Tu objetivo es intercambiar las bayas adyacentes y alinear tres bayas idénticas.",
            "Ton objectif consiste à former des séries de 3 éléments identiques pour les faire disparaître.",
            "Il tuo obiettivo è scambiare di posto bacche adiacenti per creare combinazioni di tre bacche identiche.",
            "Seu objetivo é trocar frutas silvestres adjacentes de lugar e obter três frutas idênticas seguidas."};
    /**
     * tapToActivateText and tapToSwapText are short prompts. Their punctuation varies from slot to
     * slot, so any code that compares or trims this text must not assume a fixed ending character.
     */
    public static final String[] tapToActivateText = new String[]{"Tap to activate.","Нажмите чтобы активировать!","क्लिक करें सक्रिय करने के लिए!",
            "Zum Aktivieren antippen!","Toca para activar","Touche pour activer","Tocca per attivare","Toque para ativar"};
    public static final String[] tapToSwapText = new String[]{"Tap to swap places and get three in a row.","Нажмите чтобы поменять местами и собрать три в ряд!","स्वैप के लिए क्लिक करें और एक पंक्ति में तीन इकट्ठा!",
            "Zum Vertauschen antippen - erhalte drei in einer Reihe!","Toca para intercambiarlas y conseguir tres en raya","Touche pour intervertir la position et former une série de trois",
            "Tocca per scambiarle di posto e metterne tre in fila","Toque para trocar as posições e obter três seguidas"};
    /**
     * Unlike the tutorial messages around it, this encouragement text does not depend on any board
     * object.
     */
    public static final String[] encouragementText = new String[]{"Keep up the good work!",
            "Продолжайте в том же духе!","अच्छा काम करते रहें!",
            "Gute Arbeit! Weiter so!","¡Sigue así!","Continue comme ça\u00a0!",
            "Continua così!","Continue assim!"};
    /**
     * This introduces obstacles in general and names grass as the first one. removeGrassHintText
     * and smashGrassGoalText continue the same topic.
     */
    public static final String[] obstaclesIntroText = new String[]{"You will encounter various obstacles in the levels. One of them is a grass.",
            "На уровнях вам будут встречаться различные препятствия. Одно из них - трава.",
            "स्तरों पर आप विभिन्न बाधाओं को पूरा करेंगे। उनमें से एक घास है।",
            "In den Leveln sind verschiedene Hindernisse. Eins von ihnen ist Gras.",
            "Encontrarás distintos obstáculos en los niveles. Uno de ellos es la hierba.",
            "Tu rencontreras divers obstacles au cours des niveaux et notamment de l'herbe.",
            "Nel corso dei livelli, incontrerai vari ostacoli. Uno di questi è l’erba.",
            "Você encontrará vários obstáculos nos níveis. Um deles é uma erva."};
    /**
     * Explains how grass is cleared; the wording per language is kept as written.
     */
    public static final String[] removeGrassHintText = new String[]{"To remove grass collect the berry on the tile next to it.",
            "Чтобы убрать траву, соберите ягоду на клетке с ней.",
            "घास को हटाने के लिए, इसके साथ पिंजरे पर बेरी इकट्ठा करें।",
            "Um Gras zu beseitigen, schnapp dir die Beere auf dem Feld daneben.",
            "Para eliminar la hierba, recoge la baya del mosaico adyacente.",
            "Pour retirer l'herbe de l'aire de jeu, tu dois former une série avec des éléments se trouvant à côté de cette herbe",
            "Per eliminare l’erba, raccogli la bacca su di essa, inserendola in un abbinamento.",
            "Para remover a erva, capture a fruta silvestre próxima a ela."};
    /**
     * This states the level goal for grass levels, the rule that removeGrassHintText explains how
     * to reach.
     */
    public static final String[] smashGrassGoalText = new String[]{"Smash all the grass in the level to complete it.",
            "Уберите всю траву на уровне, чтобы пройти его!",
            "इसके माध्यम से जाने के लिए स्तर पर सभी घास निकालें!",
            "Beseitige alles Gras im Level, um es abzuschließen",
            "Acaba con toda la hierba del nivel para completarlo",
            "Retire toute l'herbe de l'aire de jeu pour terminer le niveau",
            "Distruggi tutta l'erba del livello per completarlo.",
            "Esmague todas as ervas no nível para concluí-lo"};
    /**
     * spiderwebHintText and grassLikeDestroyHintText are written as a pair. The second one opens
     * with "However, it", so it only reads correctly when shown after the first.
     */
    public static final String[] spiderwebHintText = new String[]{"The spiderweb prevents you from moving berries.",
            "Паутина не позволяет передвигать фрукты!",
            "मकड़ी का जाला फल ले जाना संभव नहीं है!",
            "Das Spinnennetz verhindert, dass du Beeren bewegen kannst",
            "La tela de araña te impide mover las bayas",
            "Les toiles d'araignée t'empêchent de déplacer les éléments",
            "La ragnatela ti impedisce di spostare le bacche",
            "A teia de aranha evita que você mova as frutas silvestres"};
    public static final String[] grassLikeDestroyHintText = new String[]{"However, it can be destroyed just like the grass by collecting the berry on the tile with it.",
            "Но её можно разрушить так же, как и доску, собрав в клетке с ней ягоду!",
            "लेकिन यह उसी तरह से नष्ट किया जा सकता के रूप में बोर्ड उसे बेरी के साथ सेल में एकत्र हुए!",
            "Doch auch dieses kann - wie Gras - beseitigt werden, indem du dir die Beere auf dem Feld daneben schnappst.",
            "Pero también puedes destruirla igual que las cajas, recogiendo la baya del mosaico adyacente.",
            "Toutefois, tu peux les retirer comme les planches en formant une série avec les éléments se trouvant à côté",
            "Tuttavia, puoi distruggerla proprio come l’erba, raccogliendo la bacca sulla sua tessera.",
            "No entanto, ela pode ser destruída exatamente como a erva. Basta capturar a fruta silvestre próxima a ela."};
    /**
     * The crate hint is followed by sturdyCrateHintText, which likewise opens with "However" and
     * depends on this text being shown first.
     */
    public static final String[] crateHintText = new String[]{"This crate is in your way. To destroy it, collect the berry next to it.",
            "Ящик мешает на поле! Чтобы разрушить его нужно собрать ягоду рядом с ним!",
            "बॉक्स मैदान पर हस्तक्षेप करता है! इसे नष्ट करने के लिए आप उसके बगल में जामुन एकत्र करने के लिए की जरूरत है!",
            "Diese Kiste ist dir im Weg. Um sie zu zerstören, sammle die Beere daneben ein.",
            "Esta caja está en medio. Para destruirla, recoge la baya que hay a su lado.",
            "Ces caisses se trouvent en travers de ta route. Pour les détruire, forme simplement des séries à côté",
            "Questa cassa ti intralcia. Per distruggerla, raccogli la bacca accanto ad essa.",
            "Este caixote está no seu caminho. Para destruí-lo, capture a fruta silvestre próxima a ele"};
    public static final String[] sturdyCrateHintText = new String[]{"However, destroying several sturdy crates will require you to collect two or even three berries.",
            "Но чтобы разрушить некоторые прочные ящики, необходимо собрать две или даже три ягоды!",
            "लेकिन आदेश कुछ मजबूत बक्से को नष्ट करने के लिए, आप दो या तीन जामुन एकत्र करने के लिए की जरूरत है!",
            "Um stabile Kisten zu zerstören, musst du zwei oder sogar drei Beeren einsammeln",
            "Sin embargo, para destruir las cajas más resistentes tendrás que recoger dos o incluso tres bayas.",
            "Certaines caisses sont particulièrement résistantes, et tu devras alors former deux ou trois séries à côté pour les détruire",
            "Per distruggere più casse robuste però, dovrai raccogliere due o perfino tre bacche.",
            "No entanto, destruir vários caixotes resistentes exigirá que você capture duas ou até mesmo três frutas silvestres"};
    /**
     * A single goal sentence for owl levels, with no placeholder.
     */
    public static final String[] owlGoalText = new String[]{"Get the owl to drop all the way to the bottom of the grid.",
            "Проведите сову в самый низ поля!",
            "कक्षेत्र के तल में एक उल्लू खर्च!",
            "Bring die Eule dazu, bis zum Boden des Rasters zu fallen",
            "Haz que caiga el búho hasta la parte inferior del tablero.",
            "Amène la chouette en bas de l'aire de jeu pour la libérer",
            "Fai scendere il gufo fino al fondo della griglia",
            "Faça com que a coruja caia até base da grade"};
    /**
     * Leads into hammerTipText and hammerShopHintText. The shop hint ("You can buy the Hammer…")
     * assumes the hammer tip was already shown.
     */
    public static final String[] trickyLevelsHintText = new String[]{"Certain levels are particularly tricky, but you can always use help.",
            "Некоторые уровни особо тяжелые, но вы всегда можете воспользоваться помощью!",
            "कुछ का स्तर बहुत मुश्किल है, लेकिन आप हमेशा मदद का उपयोग कर सकते हैं!",
            "Manche Level sind besonders knifflig, doch du kannst dir immer Hilfe holen",
            "Algunos niveles son especialmente difíciles, pero siempre puedes recibir ayuda",
            "Certains niveaux sont particulièrement corsés, mais n'oublie pas que tu as des bonus à ta disposition",
            "Alcuni livelli sono particolarmente complicati, ma puoi sempre usare un aiuto",
            "Alguns níveis são particularmente complicados, mas você sempre pode usar ajuda"};
    public static final String[] hammerTipText = new String[]{"Try using the Hammer on obstacles.",
            "Попробуйте использовать бонус молоточек на препятствии!",
            "एक बाधा पर बोनस हथौड़ा का उपयोग करने का प्रयास करें!",
            "Setze den Hammer gegen Hindernisse ein","Prueba el martillo en los obstáculos.",
            "Essaie d'utiliser le marteau sur un obstacle","Cerca di usare il martello sugli ostacoli",
            "Tente usar o Martelo nos obstáculos"};
    public static final String[] hammerShopHintText = new String[]{"You can buy the Hammer and other bonuses in the shop.",
            "Этот и другие бонусы вы можете приобрести в магазине!",
            "यह और अन्य बोनस आप की दुकान में खरीद सकते हैं!",
            "Den Hammer und andere Boni kannst du im Shop kaufen",
            "Puedes comprar el martillo y otros bonus en la tienda.",
            "Tu peux acheter le marteau et d'autres bonus à la boutique",
            "Puoi acquistare il martello e altri bonus nel Negozio",
            "Você pode comprar o Martelo e outros bônus na loja"};
    /**
     * collectBonusText, swapBonusText, lineBonusText and colorBonusText each describe one bonus
     * effect in a single sentence, one string per language.
     */
    public static final String[] collectBonusText = new String[]{"Collects the berry on the selected tile.",
            "Собирает ягоду на выбранной клетке!",
            "चयनित सेल में जामुन उठा!",
            "Sammelt die Beere im gewählten Feld",
            "Recoge la baya de la loseta seleccionada.",
            "Détruit un élément de ton choix de l'aire de jeu",
            "Raccoglie la bacca sulla tessera selezionata",
            "Captura a fruta silvestre no bloco selecionado"};
    public static final String[] swapBonusText = new String[]{"Swaps any two berries.",
            "Меняет местами две любые ягоды!",
            "किसी भी दो जामुन स्वैप!",
            "Vertauscht zwei beliebige Beeren miteinander",
            "Intercambia dos bayas cualesquiera.",
            "Intervertit deux éléments de l'aire de jeu",
            "Scambia di posto due bacche qualsiasi",
            "Troca quaisquer duas frutas silvestres"};
    public static final String[] lineBonusText = new String[]{"Collects all berries along vertical and horizontal lines.",
            "Собирает все ягоды на вертикальной и горизонтальной линии!",
            "कयह ऊर्ध्वाधर और क्षैतिज तर्ज पर सभी जामुन एकत्र करता है!",
            "Sammelt alle Beeren in vertikalen oder horizontalen Linien",
            "Recoge todas las bayas en las líneas verticales y horizontales.",
            "Détruit tous les éléments d'une ligne verticale et horizontale",
            "Raccoglie tutte le bacche lungo linee verticali e orizzontali",
            "Captura todas as frutas silvestres nas linhas vertical e horizontal"};
    public static final String[] colorBonusText = new String[]{"Collects all berries of the same color.",
            "Собирает все ягоды одного цвета!",
            "यह सब एक ही रंग के फल एकत्र करता है!",
            "Sammelt alle Beeren derselben Farbe",
            "Recoge todas las bayas del mismo color",
            "Détruit tous les éléments d'une même couleur",
            "Raccoglie tutte le bacche dello stesso colore",
            "Captura todas as frutas silvestres da mesma cor"};
    /**
     * Each entry has two lines split by \n: a first line that is the same in every slot, and a
     * sound credit whose label alone is translated. The French slot keeps a non-breaking space
     * before the colon.
     */
    public static final String[] soundCreditsText = new String[]{"Example Studio\nSound: Alex Sample",
            "Example Studio\nЗвук: Alex Sample",
            "Example Studio\nध्वनि: Alex Sample",
            "Example Studio\nSound: Alex Sample",
            "Example Studio\nSound: Alex Sample",
            "Example Studio\nConception audio\u00a0: Alex Sample",
            "Example Studio\nSuono di Alex Sample",
            "Example Studio\nMúsica de Alex Sample"};
    /**
     * creditsLabel and recordsLabel are menu labels. In creditsLabel the Spanish and Portuguese
     * slots hold the same word, which is expected for parallel arrays.
     */
    public static final String[] creditsLabel = new String[]{"Credits","Aвторы","लेखक",
            "Mitwirkende","Créditos","Crédits","Riconoscimenti","Créditos"};
    public static final String[] recordsLabel = new String[]{"Records","Рекорды","अभिलेख",
            "Rekorde","Récords","Meilleurs scores","Record","Registros"};
    /**
     * arcadeLabel and relaxedLabel name two play modes. Several slots of arcadeLabel are
     * identical, but each slot is still required.
     */
    public static final String[] arcadeLabel = new String[]{"Arcade","Аркада","आर्केड",
            "Arkade","Arcade","Arcade","Arcade","Arcade"};
    public static final String[] relaxedLabel = new String[]{"Relaxed","Отдых","मनोरंजन",
            "Entspannt","Relajado","Détente","Relax","Descontraído"};
    /**
     * Each entry ends with a colon, so the score value is meant to follow it. The French slot puts
     * a non-breaking space before the colon, which keeps the colon from wrapping away from the
     * label.
     */
    public static final String[] yourScoreLabel = new String[]{"Your Score:","Ваш счет:","आपका खाता:",
            "Deine Punkte:","Tu puntuación:","Ton score\u00a0:","Il tuo punteggio:","Sua pontuação:"};
    public static final String[] menuLabel = new String[]{"Menu","Меню","मेन्यू",
            "Menü","Menú","Menu","Menu","Menu"};
    public static final String[] shareLevelText = new String[]{"I beat level % in #MysteryForestMatch!",
            "Я прошел % уровень в #MysteryForestMatch!",
            "मैं % स्तर #MysteryForestMatch चला गया!",
            "Ich habe Level % von #MysteryForestMatch geschafft!",
            "¡He superado el nivel % en #MysteryForestMatch!",
            "J'ai terminé le niveau % dans #MysteryForestMatch\u00a0!",
            "Ho superato il livello % in #MysteryForestMatch!",
            "Bati o nível % no #MysteryForestMatch!"};
    /**
     * endLabel is a button-style word ("End"), while theEndLabel is the closing title ("The End").
     * In the German slot endLabel and gameOverText share the word "Ende".
     */
    public static final String[] endLabel = new String[]{"End","Завершить","पूरा",
            "Ende","Fin","Fin","Fine","Fim"};
    public static final String[] theEndLabel = new String[]{"The End","Конец","अंत",
            "Das Ende","El Fin","La Fin","La Fine","O Fim"};
    /**
     * rateLabel is the short action word; the longer request that goes with rating is held in
     * rateRequestText.
     */
    public static final String[] rateLabel = new String[]{"Rate","Оценить","आकलन",
            "Bewerten","Puntúanos","Évaluer","Valuta","Avaliar"};
    /**
     * As in bonusTurnsText, the % follows a plus sign, so a bare number should be inserted: 50 at
     * index 4 gives "¡+50 de oro!".
     */
    public static final String[] goldBonusText = new String[]{"+% gold!","+% золота!","+% गोल्ड!",
            "+% Gold!","¡+% de oro!","+% d'or\u00a0!","+% oro!","+% de ouro!"};
    public static final String[] videoLabel = new String[]{"Video","Видео","वीडियो",
            "Video","Vídeo","Vidéo","Video","Vídeo"};
    /**
     * gotGoldText is the full sentence, and gotGoldShortText is a shorter version of it. Both use
     * one % for the gold amount.
     */
    public static final String[] gotGoldText = new String[]{"You got % gold!","Вы получили % золота!",
            "आप % सोना मिल गया है!",
            "% Gold erhalten!","¡Has conseguido % de oro!","Tu as reçu % d'or\u00a0!",
            "Hai ricevuto % oro!","Você obteve % de ouro!"};
    /**
     * The French entry is several sentences long, with non-breaking spaces before each ? and !, so
     * it is noticeably longer than the other slots when shown.
     */
    public static final String[] rateRequestText = new String[]{"We'd really appreciate it if you could rate the game or share your ideas about how to make it better!",
            "Мы будем вам благодарны, если вы оцените игру или предложите свои идеи по её улучшению!",
            "हम आप के लिए आभारी है, तो आप खेल की सराहना करते हैं या इसे बेहतर बनाने के उपाय की पेशकश हो जाएगी!",
            "Wir würden uns sehr freuen, wenn du das Spiel bewertest oder uns deine Ideen dazu mitteilst, wie wir es verbessern können!",
            "¡Te agradeceríamos que puntuaras el juego o compartieras tus ideas para mejorarlo!",
            "Tu as des remarques ou des suggestions\u00a0? N'hésite pas à nous en faire part\u00a0! Ton avis nous permettra de rendre le jeu toujours plus captivant\u00a0!",
            "Ci faresti davvero un grande piacere valutando il gioco o condividendo le tue idee su come migliorarlo!",
            "Gostaríamos muito que você avaliasse o jogo ou compartilhasse suas ideias sobre como melhorá-lo!"};
    /**
     * noThanksLabel and closeLabel are dismissal labels; which one a dialog uses is not decided
     * here.
     */
    public static final String[] noThanksLabel = new String[]{"No thanks","Не предлагать","पेशकश करने के लिए नहीं",
            "Nein, danke.","No, gracias","Non merci","No, grazie","Não, obrigado"};
    public static final String[] closeLabel = new String[]{"Close","Закрыть","पास",
            "Schließen","Cerrar","Fermer","Chiudi","Fechar"};
    /**
     * googleSignInText and logInLabel belong together: the text explains why to sign in, and
     * logInLabel is the action word.
     */
    public static final String[] googleSignInText = new String[]{"Sign in with Google Play to access your achievements and records.",
            "Войдите с помощью игровых сервисов Google чтобы получить доступ к достижениям и рекордам!",
            "उपलब्धियों और रिकॉर्ड तक पहुंच हासिल करने गूगल गेम सेवाओं के साथ साइन इन!",
            "Melde dich bei Google Play an, um auf deine Erfolge und Rekorde zuzugreifen.",
            "Inicia sesión con Google Play para acceder a tus logros y récords.",
            "Connecte-toi avec Google Play pour accéder à tes succès et meilleurs scores.",
            "Accedi con Google Play per visualizzare i tuoi obiettivi e i tuoi record.",
            "Entre com o Google Play para acessar suas conquistas e seus registros."};
    public static final String[] logInLabel = new String[]{"Log in","Войти","में प्रवेश करें",
            "Anmelden","Iniciar sesión","Connexion","Accedi","Fazer login"};
    /**
     * A plain message with no placeholder, in the same eight-language order as the rest.
     */
    public static final String[] adNotWatchedText = new String[]{"You didn't watch the ad!",
            "Вы не досмотрели рекламное видео!",
            "आप प्रोमोशनल वीडियो निरीक्षण नहीं कर रहे हैं!",
            "Du hast die Werbung nicht angesehen!",
            "¡No has visto el anuncio!",
            "Tu n'as pas regardé la pub\u00a0!",
            "Non hai guardato l’annuncio!",
            "Você não assistiu ao anúncio!"};
    /**
     * Only the English slot splits the two sentences with \n; the other slots keep them on one
     * line. The % is the gold amount, so 100 at index 0 gives "Daily reward!\nYou got 100 gold!".
     */
    public static final String[] dailyRewardText = new String[]{"Daily reward!\nYou got % gold!",
            "Ежедневная награда! Получено % золота!",
            "डेली इनाम! पुन: प्राप्त% सोना!",
            "Tägliche Belohnung! % Gold erhalten!",
            "¡Recompensa diaria! ¡Has conseguido % de oro!",
            "Récompense quotidienne\u00a0! Tu as reçu % d'or\u00a0!",
            "Ricompensa giornaliera! Hai ricevuto % oro!",
            "Recompensa diária! Você obteve % de ouro!"};
    /**
     * trialsLabel is the mode name that trialsInfoText describes.
     */
    public static final String[] trialsLabel = new String[]{"Trials","Испытания","कसौटी",
            "Herausforderungen","Pruebas","Défis","Prove","Desafios"};
    /**
     * This string carries two numbered markers: %1 is the gold reward and %2 the number of trials
     * completed. Both begin with %, so a plain replace of "%" would hit both of them and leave a
     * stray 1 or 2 behind. Replacing %1 with 500 and %2 with 3 in slot 0 gives "…reward of 500
     * gold!\nTrials completed: 3". Only some slots include the \n.
     */
    public static final String[] trialsInfoText = new String[]{"Complete especially difficult levels to get a reward of %1 gold!\nTrials completed: %2",
            "Пройдите особо тяжелые уровни чтобы получить награду в %1 золота!\nВсего пройдено: %2 испытаний.",
            "बढ़ स्तरों जाओ %1 सोने में पुरस्कार प्राप्त करने के!\nकुल यात्रा: %2 परीक्षण।",
            "Absolviere besonders schwierige Level und erhalte eine Belohnung von %1 Gold! Herausforderungen abgeschlossen: %2",
            "¡Completa niveles especialmente difíciles para conseguir una recompensa de %1 de oro! Pruebas completadas: %2",
            "Viens à bout de redoutables niveaux et reçois en récompense %1\u00a0d'or\u00a0!\nDéfis accomplis\u00a0: %2",
            "Completa dei livelli particolarmente difficili per ottenere una ricompensa di %1 oro!\nProve completate: %2",
            "Conclua níveis especialmente difíceis para obter uma recompensa de %1 de ouro! Desafios concluídos: %2"};
    /**
     * The shorter partner of gotGoldText, again with a single % for the amount.
     */
    public static final String[] gotGoldShortText = new String[]{"Got % gold!","Получено % золота!",
            "यह % सोने प्राप्त!",
            "% Gold erhalten!",
            "¡Has conseguido % de oro!",
            "Tu as reçu % d'or\u00a0!",
            "Ricevuto: % oro!",
            "% de ouro obtido!"};
    /**
     * gameModesLabel heads the mode list that includes arcadeLabel, relaxedLabel and trialsLabel.
     */
    public static final String[] gameModesLabel = new String[]{"Game Modes","Режимы","खेल मोड",
            "Spielmodi","Modos de juego","Modes de jeu","Modalità di gioco","Modos de jogo"};
    /**
     * The word is the same in most slots, but all eight entries are still present so every index
     * resolves.
     */
    public static final String[] premiumLabel = new String[]{"Premium","Премиум","प्रीमियम",
            "Premium","Premium","Premium","Premium","Premium"};
    /**
     * buyPremiumText, noAdsText and doubleGoldText describe premium status and its benefits, one
     * string per language in the usual order.
     */
    public static final String[] buyPremiumText = new String[]{"Buy premium status forever",
            "Купить премиум статус навсегда",
            "Buy premium status forever",
            "Permanenten Premium-Status kaufen",
            "Compra el estatus Premium para siempre",
            "Deviens membre Premium à vie",
            "Acquista lo stato Premium per sempre",
            "Comprar status premium permanente"};
    public static final String[] noAdsText = new String[]{"No pop-up ads (you still be able to watch video with rewards)",
            "Никакой всплывающей рекламы (у вас останется возможность смотреть видео с наградами)",
            "No pop-up ads (you still be able to watch video with rewards)",
            "Keine Pop-up-Werbung (Du kannst dennoch Videos für Belohnungen ansehen)",
            "Sin anuncios emergentes (aunque podrás ver videos con recompensas)",
            "Plus aucune pub (mais tu pourras continuer de regarder des vidéos pour gagner des récompenses)",
            "Nessun annuncio pop-up (potrai comunque guardare i video con le ricompense)",
            "Sem anúncios pop-up (você ainda poderá assistir ao vídeo com recompensas)"};
    public static final String[] doubleGoldText = new String[]{"Double gold for levels",
            "Двойное золото за уровни",
            "Double gold for levels",
            "Doppeltes Gold für Level",
            "El doble de oro en cada nivel",
            "Deux fois plus d'or à la fin des niveaux",
            "Oro raddoppiato per ogni livello",
            "Dobro de ouro para níveis"};
    /**
     * buyLabel is the purchase action; the amount shown with it comes from priceText.
     */
    public static final String[] buyLabel = new String[]{"Buy","Купить","Buy","Kaufen","Comprar","Acheter","Compra","Comprar"};
    /**
     * Each slot holds a finished price string with its currency sign written in, so nothing is
     * computed or converted. Changing the price means editing all eight literals.
     */
    public static final String[] priceText = new String[]{"2.99$","179р","2.99$","2.99€","2.99€","2.99€","2.99€","2.99€"};
    /**
     * Shown after a purchase; it is plain text with no placeholder.
     */
    public static final String[] thanksBuyingText = new String[]{"Thanks for buying!","Спасибо за покупку!","Thanks for buying!","Vielen Dank für den Einkauf!",
        "¡Gracias por tu compra!","Merci de ton achat\u00a0!","Grazie per l’acquisto!","Obrigado pela compra!"};
    /**
     * completeLevelText, reachScoreText and scoreLeftText describe level goals. The last two use %
     * for a score value, so 2000 at index 0 gives "Reach 2000 Score!".
     */
    public static final String[] completeLevelText = new String[]{"Complete level!",
            "Пройдите уровень!","Complete level!","Absolviere den Level!","¡Completa el nivel!","Termine le niveau\u00a0!",
            "Completa il livello!","Nível concluído!"};
    public static final String[] reachScoreText = new String[]{"Reach % Score!",
            "Наберите % очков!","Reach % Score!",
            "Erreiche % Punkte!","¡Consigue una puntuación de %!","Atteins un score de %\u00a0!",
            "Raggiungi il punteggio di %!","Atinja % ponto(s)!"};
    public static final String[] scoreLeftText = new String[]{"% score left to complete!",
            "Осталось набрать % очков!","% score left to complete!",
            "% Punkte bis zum Ziel!","¡Te falta una puntuación de % para completar!","Inscris encore % points pour terminer le niveau\u00a0!",
            "Ancora % punti per completare!","% ponto(s) faltando para conclusão!"};
    /**
     * A label for the player's gold total, with no placeholder; the amount itself is not part of
     * the string.
     */
    public static final String[] yourGoldLabel = new String[]{"Your gold","Ваше золото","Your gold",
            "Dein Gold","Tu oro","Ton or","Il tuo oro","Seu ouro"};
    /**
     * All eight slots are the same text, but the array still needs full length so that any valid
     * languageIndex can index it.
     */
    public static final String[] adSettingsLabel = new String[]{"Ad Settings","Ad Settings","Ad Settings",
        "Ad Settings","Ad Settings","Ad Settings","Ad Settings","Ad Settings"};
    /**
     * langLabel labels the language choice; the choices themselves are listed in languageNames.
     */
    public static final String[] langLabel = new String[]{"Lang","Язык","Lang","Lang","Lang","Lang","Lang","Lang"};
    /**
     * Gives each slot's language by its English name, not the language's own name; index 2 is
     * "Hindi", so languageIndex 2 selects the Hindi text in every array above. Valid languageIndex
     * values run from 0 to 7 (languageNames.length - 1). Nothing here checks the range, so 8 or
     * any negative value makes a lookup such as playLabel[languageIndex] throw
     * ArrayIndexOutOfBoundsException. The default of 0 selects English.
     */
    public static final String[] languageNames = new String[]{"English","Russian","Hindi","German","Spanish","French","Italian","Portuguese"};

    // Index of the current language into every array above, in the order of languageNames
    public static int languageIndex = 0;
}
