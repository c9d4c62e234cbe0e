/*
 * Binds chat messages into RecyclerView rows that all share one layout. For each row it decides
 * grouping with its neighbours, the date header, the unread banner, the read icon and which
 * content block shows. setMessages replaces the list and drops messages whose author is not in
 * users, unless viewType is 4. A type 2 message whose document is not in DocumentRepository
 * records itself in the pending fields and asks the repository to load it; onDocumentSelected then
 * rebinds all rows. Type 3 messages draw from their attached DocTypeInfo and a posted
 * PlaceholderImageTask, while cached documents go through bindDocument and a posted ImageLoadTask.
 */
package app.chat;

import com.parfois.linky.R;

public final class ChatMessageAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter implements app.documents.DocSelectListener {

    public final android.content.Context context;
    /**
     * Holds ChatMessage objects in a raw list, so every read casts. setMessages refills this same
     * list object, so bind positions index the filtered list.
     */
    public final java.util.ArrayList messages;
    /**
     * Looked up once at construction. It supplies the colours for viewType 1 and the avatar URL
     * used when an author has none.
     */
    public final app.model.ColorEntity session;
    /**
     * Read thresholds compared with message read times in isSameGroup; otherReadTime also decides
     * the read icon. The constructor sets both from primitive longs.
     */
    public java.lang.Long ownReadTime;
    /**
     * Number of the newest messages that count as unread; 0 turns the unread banner off.
     */
    public int unreadCount;
    public java.lang.Long otherReadTime;
    /**
     * 2 is the big-hearts layout with avatars, 1 takes inverse colours from session, and 4 keeps
     * messages whose author is not in users.
     */
    public final int viewType;
    /**
     * Accent colour used by every viewType except 1.
     */
    public final int themeColor;
    public final java.util.ArrayList<app.model.UserWorld> users;
    public final boolean showUnknownUsers;

    /**
     * The latest uncached document bind. The load callback rebinds the rows instead, so each row
     * gets its own document once it is cached.
     */
    public app.chat.ChatMessageAdapter.MessageViewHolder pendingHolder;
    public app.model.ChatMessage pendingMessage;
    public boolean pendingIsGrouped;
    public boolean pendingIsLastInGroup;

    @Override
    public void onDocumentSelected(java.lang.Long id) {
        // Runs after loadDocument reports back. It looks the document up in the repository again
        // and rebinds nothing if it is still absent; rebound rows find their documents cached.
        model2.Content content = app.documents.DocumentRepository.getInstance().getDocument(id);
        if (content != null) {
            // Rebinds every row, not only the one that asked. A row whose document is still
            // uncached calls loadDocument again.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {

        app.chat.ChatMessageAdapter.MessageViewHolder holder =
                (app.chat.ChatMessageAdapter.MessageViewHolder) viewHolder;
        final app.model.ChatMessage message = (app.model.ChatMessage) messages.get(position);
        app.model.ProfileBase user = message.findUserWorld(users);
        final int BIG_HEARTS = 2;
        final int BIG_INVERSE = 1;
        // -1 is opaque white as a colour int. Only viewType 1 replaces it, and it colours the date
        // and unread labels.
        int colorgroupstyle = -1;
        boolean isGroupStartComponent = false;
        boolean isGroupEndComponent = false;
        boolean bigHeartAvatarAtStart = viewType == BIG_HEARTS;
        boolean bigInverseMode = viewType == BIG_INVERSE;

        int color = -1;

        android.graphics.drawable.Drawable background;
        // INVISIBLE keeps the avatar's space in the big-hearts layout so bubbles stay aligned;
        // other layouts drop the avatar with GONE.
        if (bigHeartAvatarAtStart) {
            holder.avatar.setVisibility(android.view.View.INVISIBLE);
        } else {
            holder.avatar.setVisibility(android.view.View.GONE);
        }

        if (bigInverseMode) {
            color = session.getColorInt();
            colorgroupstyle = session.getSeventhColorInt();
        } else {
            color = themeColor;
        }

        // Holders are recycled, so the optional parts are hidden first and each branch below turns
        // on only what this message needs. A part left out of this reset would keep the state of
        // the last message bound to the holder.
        holder.commentContainer.setVisibility(android.view.View.GONE);
        holder.newCountText.setVisibility(android.view.View.GONE);
        holder.dateText.setVisibility(android.view.View.GONE);
        holder.readIcon.setVisibility(android.view.View.GONE);
        holder.clockIcon.setVisibility(android.view.View.GONE);
        holder.timeText.setVisibility(android.view.View.GONE);
        holder.documentLayout.setVisibility(android.view.View.GONE);
        holder.documentContainer.setVisibility(android.view.View.GONE);
        holder.imageTitleContainer.setVisibility(android.view.View.GONE);
        holder.contentContainer.setVisibility(android.view.View.GONE);
        // True when the previous message has the same author, falls on the same day and is in the
        // same read group, so this row continues a run from above. Example: authors A, A, B on one
        // day with no read times give true for the second A and false for the first A and for B.
        if (position != 0) {
            isGroupStartComponent = ((app.model.ChatMessage) messages.get(position - 1)).getAuthorId().equals(message.getAuthorId()) &&
                    keyboard.KeyboardUtils.isSameDay(context, ((app.model.ChatMessage) messages.get(position - 1)).getDate(), message.getDate())
                    && isSameGroup(message, (app.model.ChatMessage) messages.get(position - 1));
        }
        // The mirror check against the next message; the last row never continues downward. In the
        // example above the first A gets true and the second A false, because B follows it.
        if (position != messages.size() - 1) {
            isGroupEndComponent = ((app.model.ChatMessage) messages.get(position + 1)).getAuthorId().equals(message.getAuthorId()) &&
                    keyboard.KeyboardUtils.isSameDay(context, ((app.model.ChatMessage) messages.get(position + 1)).getDate(), message.getDate())
                    && isSameGroup(message, (app.model.ChatMessage) messages.get(position + 1));
        }

        // Bubble shape depends on both neighbour flags. Text messages draw it into
        // bubbleBackground, and documents use it as the title container's background.
        if (message.getType().equals(1)) {
            background = context.getResources().getDrawable(message.getBubbleDrawable(isGroupStartComponent, isGroupEndComponent, false));
            holder.bubbleBackground.setImageDrawable(background);
        } else if (message.getType().equals(2)) {
            holder.imageTitleContainer.setBackgroundResource(message.getBubbleDrawable(isGroupStartComponent, isGroupEndComponent, false));
        }

        // In the big-hearts layout, other users' avatars are loaded from the author's avatar field
        // when it is set. Otherwise the session avatar URL is used with a placeholder. user comes
        // from findUserWorld, and removeUnknownMessages keeps null users only when
        // showUnknownUsers is set.
        if (!message.isFromCurrentUser() && bigHeartAvatarAtStart) {
            holder.avatar.setBorderWidth(0);
            if (!text.StringUtils.isBlank(user.getAvatarUrl())) {
                com.bumptech.glide.Glide.with(context).load(text.StringUtils.normalize(user.getAvatarUrl())).asBitmap().into(holder.avatar);
            } else {
                com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> r = com.bumptech.glide.Glide.with(context).load(session.getAvatarUrl()).asBitmap();
                r.placeholder(R.drawable.ic_placeholder);
                r.into(holder.avatar);
            }
        }
        // Shows the unread banner on the row where messages.size() - position equals unreadCount,
        // the first of the last unreadCount messages, and only if the previous message has a read
        // time. Example: 10 messages with unreadCount 3 put it on position 7, with the count in
        // its text.
        if (unreadCount != 0
                && position != 0 && ((app.model.ChatMessage) messages.get(position - 1)).getReadTime() != null) {
            int previousIndex = messages.size() - position;
            if (previousIndex == unreadCount) {
                holder.newCountText.setText(String.format(app.ui.Strings.getString(R.string.TR_MENSAJES_SIN_LEER), unreadCount));
                holder.newCountText.setBackgroundColor(color);
                holder.newCountText.setTextColor(colorgroupstyle);
                holder.newCountText.setVisibility(android.view.View.VISIBLE);
            }
        }
        boolean sameDate;
        // The first row always gets a date header. Otherwise day of year and year are compared in
        // a calendar for the device locale, so the same day of year in two different years counts
        // as different days.
        if (position == 0 || messages.get(position - 1) == null) {
            sameDate = false;
        } else {
            java.util.Locale l = context.getResources().getConfiguration().locale;
            java.util.Date date1 = ((app.model.ChatMessage) messages.get(position - 1)).getDate();
            java.util.Date date2 = message.getDate();

            java.util.Calendar cal1 = java.util.Calendar.getInstance(l);
            java.util.Calendar cal2 = java.util.Calendar.getInstance(l);
            cal1.setTime(date1);
            cal2.setTime(date2);
            sameDate = cal1.get(java.util.Calendar.DAY_OF_YEAR) == cal2.get(java.util.Calendar.DAY_OF_YEAR) &&
                    cal1.get(java.util.Calendar.YEAR) == cal2.get(java.util.Calendar.YEAR);
        }

        if (!sameDate) {
            // The header is a stroked label in the accent colour, showing day and short month name
            // in the device locale.
            android.graphics.drawable.Drawable drawable = app.ui.DrawableFactory.createStrokedSelector(color, 0, 250);
            holder.dateText.setBackground(drawable);
            java.util.Locale locale = context.getResources().getConfiguration().locale;
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd MMM", locale);
            java.lang.String stringTime = sdf.format(java.lang.Long.valueOf(message.getDate().getTime()));

            holder.dateText.setTextColor(colorgroupstyle);
            holder.dateText.setText(stringTime);
            holder.dateText.setVisibility(android.view.View.VISIBLE);
        }
        // Own messages whose visible flag is false show a clock icon.
        if (message.isFromCurrentUser() && !message.visible) {
            holder.clockIcon.setVisibility(android.view.View.VISIBLE);
        }
        // The read icon goes only on own messages that do not continue a run from the previous
        // row, when otherReadTime is at or past the message's read time. Example: read time 1000
        // with otherReadTime 1200 shows the icon and tints the time; 1300 leaves the time gray.
        if (message.getReadTime() != null && message.isFromCurrentUser()
                && !isGroupStartComponent
                && otherReadTime >= message.getReadTime()) {
            holder.readIcon.setVisibility(android.view.View.VISIBLE);
            holder.readIcon.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
            holder.timeText.setTextColor(color);
        } else {
            holder.timeText.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // Time shows only where a run starts. In the big-hearts layout, another user's message at
        // the top or after a different author also gets the user's locale before the HH:mm time
        // and a visible avatar. A run that breaks only by day or read group for the same author
        // gets the plain time and no avatar.
        if (!isGroupStartComponent) {
            if (bigHeartAvatarAtStart && !message.isFromCurrentUser() &&
                    (position == 0 || !((app.model.ChatMessage) messages.get(position - 1)).getAuthorId().equals(message.getAuthorId()))) {
                java.util.Locale l = context.getResources().getConfiguration().locale;
                java.text.SimpleDateFormat sdf1 = new java.text.SimpleDateFormat("HH:mm", l);
                String hourString = sdf1.format(new java.util.Date(message.getDate().getTime()));
                String stringTime2 = String.format("%s, %s", user.getLocale(), hourString);
                holder.timeText.setText(stringTime2);
                holder.avatar.setVisibility(android.view.View.VISIBLE);
            } else {
                java.util.Locale l = context.getResources().getConfiguration().locale;
                holder.timeText.setText(new java.text.SimpleDateFormat("HH:mm", l).format(new java.util.Date(message.getDate().getTime())));
            }
            holder.timeText.setVisibility(android.view.View.VISIBLE);
        }

        // Only text messages detect web links. The mask is reset to 0 for other types, since a
        // recycled holder may still carry it from a text message.
        if (message.getType().equals(1)) {
            holder.contentText.setAutoLinkMask(android.text.util.Linkify.WEB_URLS);
        } else {
            holder.contentText.setAutoLinkMask(0);
        }

        holder.contentText.setText(message.getText());
        // 30% of the screen width is kept free on one side; a 1080 px screen gives 324 px. Own
        // messages get it as left padding with END gravity, others as right padding with START
        // gravity.
        int minMargin = java.lang.Math.round(app.ui.ScreenUtils.getScreenWidth(context) * 0.3f);
        if (message.isFromCurrentUser()) {
            holder.commentContainer.setPadding(minMargin, 0, 0, 0);
            holder.feedbackContainer.setPadding(minMargin, 0, 0, 0);
            ((android.widget.RelativeLayout) holder.feedbackContainer).setGravity(android.view.Gravity.END);
            ((android.widget.RelativeLayout) holder.commentContainer).setGravity(android.view.Gravity.END);
            holder.documentContainer.setPadding(minMargin, 0, 0, 0);
            ((android.widget.RelativeLayout) holder.documentContainer).setGravity(android.view.Gravity.END);
            holder.documentLayout.setPadding(minMargin, 0, 0, 0);
            ((android.widget.RelativeLayout) holder.documentLayout).setGravity(android.view.Gravity.END);
            ((android.widget.RelativeLayout) holder.userDocumentNameContainer).setGravity(android.view.Gravity.END);
        } else {
            holder.commentContainer.setPadding(0, 0, minMargin, 0);
            holder.feedbackContainer.setPadding(0, 0, minMargin, 0);
            ((android.widget.RelativeLayout) holder.feedbackContainer).setGravity(android.view.Gravity.START);
            ((android.widget.RelativeLayout) holder.commentContainer).setGravity(android.view.Gravity.START);
            holder.documentContainer.setPadding(0, 0, minMargin, 0);
            ((android.widget.RelativeLayout) holder.documentContainer).setGravity(android.view.Gravity.START);
            holder.documentLayout.setPadding(0, 0, minMargin, 0);
            ((android.widget.RelativeLayout) holder.documentLayout).setGravity(android.view.Gravity.START);
            ((android.widget.RelativeLayout) holder.userDocumentNameContainer).setGravity(android.view.Gravity.START);
        }
        if (message.getType().intValue() == 2) {
            // For type 2 the message text is the document id; text that is not a number throws
            // NumberFormatException here.
            model2.Content content = app.documents.DocumentRepository.getInstance().getDocument(java.lang.Long.parseLong(message.getText()));

            // Uncached: the content parts stay hidden from the reset above until
            // onDocumentSelected triggers a rebind that finds the document.
            if (content == null) {
                pendingHolder = holder;
                pendingMessage = message;
                pendingIsGrouped = isGroupStartComponent;
                pendingIsLastInGroup = isGroupEndComponent;
                // This adapter is passed as the listener, so onDocumentSelected rebinds the rows
                // once the document is cached.
                app.documents.DocumentRepository.getInstance().loadDocument(
                        java.lang.Long.parseLong(message.getText()),
                        this
                );
            } else {
                bindDocument(holder, message, isGroupStartComponent, isGroupEndComponent, content);
            }
        } else if (message.getType().intValue() == 3) {
            app.model.DocTypeInfo documentInfo = message.author;
            if (documentInfo != null) {
                final int DOCTYPE_VIDEO = 2;
                final int DOCTYPE_AUDIO = 3;
                final int DOCTYPE_MUSIC = 4;

                int playVisibility = documentInfo.type == DOCTYPE_VIDEO ? android.view.View.VISIBLE : android.view.View.GONE;
                holder.playIcon.setVisibility(playVisibility);

                if (documentInfo.type != DOCTYPE_AUDIO && documentInfo.type != DOCTYPE_MUSIC) {
                    holder.documentContainer.setVisibility(android.view.View.VISIBLE);

                    PlaceholderImageTask documentLoadTask = new PlaceholderImageTask(this,
                            documentInfo,
                            message,
                            isGroupStartComponent,
                            isGroupEndComponent,
                            holder);
                    // Posted to the icon view, so the task runs later on the UI thread, after this
                    // bind returns.
                    holder.documentIcon.post(documentLoadTask);
                } else {
                    holder.documentLayout.setVisibility(android.view.View.VISIBLE);
                    holder.userDocumentNameContainer.setBackground(context.getResources().getDrawable(message.getBubbleDrawable(isGroupStartComponent, isGroupEndComponent, false)));
                    String title = documentInfo.name;
                    // A blank name is replaced with empty text.
                    if (text.StringUtils.isBlank(title)) {
                        title = "";
                    }

                    holder.documentNameText.setText(title);
                    com.bumptech.glide.Glide.with(context).load(documentInfo.doctypeIcon).asBitmap().into(holder.doctypeIcon);
                }
                // One DenyClickListener of kind 0 serves the name bubble, the document view and
                // the play icon.
                DenyClickListener clickListener = new DenyClickListener(this, 0, documentInfo);
                holder.userDocumentNameContainer.setOnClickListener(clickListener);
                holder.documentView.setOnClickListener(clickListener);
                holder.playIcon.setOnClickListener(clickListener);
            } else {
                // Type 3 without a DocTypeInfo hides the date, time and clock labels set above;
                // its content blocks stay hidden from the reset.
                holder.dateText.setVisibility(android.view.View.GONE);
                holder.timeText.setVisibility(android.view.View.GONE);
                holder.clockIcon.setVisibility(android.view.View.GONE);
            }
        } else if (message.getType().intValue() == 1) {
            // Text messages show only the comment container; other types keep it hidden.
            holder.commentContainer.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(
            final android.view.ViewGroup parent, final int type) {
        // Every row inflates the same layout, and message types differ only through the visibility
        // changes made in onBindViewHolder.
        android.view.View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
        app.chat.ChatMessageAdapter.MessageViewHolder viewHolder = new app.chat.ChatMessageAdapter.MessageViewHolder(view);
        view.setLayoutParams((androidx.recyclerview.widget.RecyclerView.LayoutParams) view.getLayoutParams());
        return viewHolder;
    }

    // Constructor
    public ChatMessageAdapter(
            final android.content.Context context,
            final int unreadCount,
            final long ownReadTime,
            final long otherReadTime,
            final java.util.ArrayList<app.model.UserWorld> users,
            int bubbleColor,
            int viewType) {
        this.context = context;
        // Starts empty; rows appear only after setMessages.
        this.messages = new java.util.ArrayList();
        this.session = app.model.ColorEntity.findInstance();
        this.ownReadTime = ownReadTime;
        this.viewType = viewType;
        this.unreadCount = unreadCount;
        this.otherReadTime = otherReadTime;
        this.users = users;
        // Only viewType 4 keeps messages whose author is missing from users.
        this.showUnknownUsers = viewType == 4;
        this.themeColor = bubbleColor;
    }

    // True when both messages are on the same side of their read threshold.
    public boolean isSameGroup(app.model.ChatMessage thisMessage, app.model.ChatMessage otherMessage) {
        if (otherMessage == null) return false;

        // Each message is compared with the threshold for its own side: the current user's
        // messages with ownReadTime, others' with otherReadTime. A message counts as read only
        // when its read time is strictly greater, and a null read time counts as not read.
        // Example: with ownReadTime 500 and otherReadTime 800, an own message at 600 is read,
        // another user's at 700 is not, so the two fall in different groups.
        long ownThisRead = thisMessage.getAuthorId().equals(app.ui.SessionManager.getInstance().getUserId())
                ? ownReadTime : otherReadTime;
        long ownOtherRead = otherMessage.getAuthorId().equals(app.ui.SessionManager.getInstance().getUserId())
                ? ownReadTime : otherReadTime;

        boolean isThisRead = thisMessage.getReadTime() != null && thisMessage.getReadTime() > ownThisRead;
        boolean isOtherRead = otherMessage.getReadTime() != null && otherMessage.getReadTime() > ownOtherRead;

        return (isThisRead && isOtherRead) ||
                (!isThisRead && !isOtherRead);
    }

    public void removeUnknownMessages() {
        // Stepping i back after a removal re-checks the element that shifted into slot i; without
        // it, consecutive unknown messages would be skipped. Example: [known, unknown, unknown]
        // loses both unknowns. With showUnknownUsers set, nothing is removed.
        for (int i = 0; i < messages.size(); i++) {
            if (((app.model.ChatMessage) messages.get(i)).findUserWorld(users) == null && !showUnknownUsers) {
                messages.remove(i);
                i--;
            }
        }
    }

    public void setMessages(java.util.ArrayList<app.model.ChatMessage> newMessages) {
        // Refills the existing list so the adapter keeps the same list object. It does not notify
        // the RecyclerView, so callers must do that.
        messages.clear();
        messages.addAll(newMessages);
        removeUnknownMessages();
    }

    public void bindDocument(
            app.chat.ChatMessageAdapter.MessageViewHolder holder,
            app.model.ChatMessage message,
            boolean isGrouped,
            boolean isLastInGroup,
            model2.Content content) {

        // Turns on the document, title and content parts and hides the denied notice.
        holder.documentContainer.setVisibility(android.view.View.VISIBLE);
        holder.deniedContainer.setVisibility(android.view.View.GONE);
        holder.imageTitleContainer.setVisibility(android.view.View.VISIBLE);
        holder.contentContainer.setVisibility(android.view.View.VISIBLE);

        holder.documentTitle.setText(content.getName());
        // Content without a folder gets a white background.
        holder.contentContainer.setBackgroundColor(content.getFolder() != null
                ? content.getFolder().getColorValue()
                : android.graphics.Color.WHITE);

        // The play icon shows for video and audio content only.
        int playVisibility = content.getContentType().equals(app.content.type.ContentType.VIDEO) ||
                content.getContentType().equals(app.content.type.ContentType.AUDIO)
                ? android.view.View.VISIBLE : android.view.View.GONE;
        holder.playIcon.setVisibility(playVisibility);

        int iconRes = 0;
        // The icon is chosen by the enum's ordinal, so reordering ContentType changes which icon
        // each type gets. Ordinal 5, and any ordinal past 7, falls back to the office icon.
        switch (content.getContentType().ordinal()) {
            case 0:
                iconRes = R.drawable.ico_doctype_url;
                break;
            case 1:
                iconRes = R.drawable.ico_doctype_pdf;
                break;
            case 2:
                iconRes = R.drawable.ico_doctype_image;
                break;
            case 3:
                iconRes = R.drawable.ico_doctype_video;
                break;
            case 4:
                iconRes = R.drawable.ico_doctype_audio;
                break;
            case 6:
                iconRes = R.drawable.ico_doctype_html;
                break;
            case 7:
                iconRes = R.drawable.ico_doctype_gallery;
                break;
            default:
                iconRes = R.drawable.ico_doctype_office;
                break;
        }
        holder.documentTitle.setCompoundDrawablesWithIntrinsicBounds(
                context.getResources().getDrawable(iconRes),
                null, null, null);

        // Posted like the placeholder task, so the image binds after this call returns; the task
        // gets the last-in-group flag for the message.
        ImageLoadTask documentBindTask = new ImageLoadTask(this,
                content,
                message,
                isLastInGroup,
                holder);
        holder.documentIcon.post(documentBindTask);

        // A ContentClickListener of kind 0 handles taps on both the document view and the play
        // icon.
        ContentClickListener listener = new ContentClickListener(this, 0, content);
        holder.documentView.setOnClickListener(listener);
        holder.playIcon.setOnClickListener(listener);
    }
    
    public static final class MessageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        public final android.widget.TextView contentText;
        public final android.widget.TextView dateText;
        public final android.widget.TextView newCountText;

        public final android.widget.TextView timeText;
        public final android.widget.TextView documentTitle;

        public final android.widget.ImageView doctypeIcon;
        public final android.widget.ImageView playIcon;
        public final android.widget.ImageView clockIcon;
        public final android.widget.ImageView bubbleBackground;
        public final android.widget.ImageView readIcon;
        public final android.view.View documentLayout;
        public final android.widget.ImageView documentIcon;

        public final android.view.View feedbackContainer;

        public final android.widget.TextView documentNameText;
        public final android.view.View userDocumentNameContainer;
        public final android.view.View documentView;
        public final com.zenmeren.commons.widget.CircularImageView avatar;
        public final android.view.View deniedContainer;
        public final android.view.View contentContainer;
        public final android.view.View documentContainer;
        public final android.view.View imageTitleContainer;
        public final android.view.View commentContainer;

        /**
         * Looks each view up once per holder and sets the text typefaces here, so binds only
         * change content and visibility.
         */
        public MessageViewHolder(android.view.View view) {
            super(view);
            contentContainer = view.findViewById(R.id.view_item_chat_message_content);
            documentIcon = view.findViewById(R.id.iv_item_chat_document_icon);
            imageTitleContainer = view.findViewById(R.id.item_chat_message_container_image_title);
            documentTitle = view.findViewById(R.id.tv_item_chat_document_title);
            commentContainer = view.findViewById(R.id.container_item_chat_comment);
            view.findViewById(R.id.container_item_chat_message);
            newCountText = view.findViewById(R.id.tv_item_chat_message_new_number);
            dateText = view.findViewById(R.id.tv_item_chat_message_date);
            timeText = view.findViewById(R.id.tv_item_chat_message_time);
            readIcon = view.findViewById(R.id.iv_item_chat_message_read_icon);
            contentText = view.findViewById(R.id.tv_item_chat_message_content_text);
            bubbleBackground = view.findViewById(R.id.iv_item_chat_message_background);
            feedbackContainer = view.findViewById(R.id.container_item_chat_message_feedback);
            avatar = view.findViewById(R.id.iv_item_chat_message_icon);
            contentText.setTypeface(app.ui.TypefaceProvider.getInstance().regular);
            dateText.setTypeface(app.ui.TypefaceProvider.getInstance().regular);
            timeText.setTypeface(app.ui.TypefaceProvider.getInstance().italic);
            newCountText.setTypeface(app.ui.TypefaceProvider.getInstance().regular);
            clockIcon = view.findViewById(R.id.iv_clock);
            playIcon = view.findViewById(R.id.iv_play_icon);
            doctypeIcon = view.findViewById(R.id.icon_doctype);
            documentNameText = view.findViewById(R.id.tv_item_chat_message_doc_name);
            userDocumentNameContainer = view.findViewById(R.id.container_user_document_name);
            documentContainer = view.findViewById(R.id.container_item_chat_document);
            documentView = view.findViewById(R.id.container_item_chat_document_view);
            documentLayout = view.findViewById(R.id.layout_container_user_document_doc);
            android.widget.TextView deniedText = view.findViewById(R.id.tv_item_chat_denied_text);
            android.widget.TextView deniedTitle = view.findViewById(R.id.tv_item_chat_denied_title);
            deniedContainer = view.findViewById(R.id.container_denied_document);
        }
    }
}
